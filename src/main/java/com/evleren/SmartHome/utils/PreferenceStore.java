/*
 * Wraps one private SharedPreferences file and holds the key names used across the app. It offers
 * typed put and get pairs for int, String and boolean values. Each call fetches the preferences
 * from the Context it is given, so the store holds no Context itself. Puts write synchronously
 * with commit, so the value is on disk when the call returns, at the cost of blocking the calling
 * thread. Gets return defValue when the key is absent. One shared instance is created lazily
 * through getInstance.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static PreferenceStore instance = null;
    /**
     * These key names are what DisplaySettings and SortMenuAdapter read and write. Renaming one
     * leaves values already stored under the old name unreachable.
     */
    public static String userNameKey = "USER_NAME";
    public static String loginPasswordKey = "LOGIN_PASSWORD";
    public static String gatewayIpAddrKey = "GATEWAY_IP_ADDR";
    public static String groupSortTypeKey = "GROUP_SORT_TYPE";
    public static String groupDisplayModeKey = "GROUP_DISPLAY_MODE";
    public static String sceneSortTypeKey = "SCENE_SORT_TYPE";
    public static String sceneDisplayModeKey = "SCENE_DISPLAY_MODE";
    public static String deviceSortTypeKey = "DEVICE_SORT_TYPE";
    public static String displayDisplayModeKey = "DISPLAY_DISPLAY_MODE";
    public static String automationDisplayModeKey = "AUTOMATION_DISPLAY_MODE";
    public static String apBssidKey = "AP_BSSID";
    public static String apSsidKey = "AP_SSID";
    public static String apKeyKey = "AP_KEY";
    public static String apKeyModeKey = "AP_KEY_MODE";
    public static String isIpSpecifiedKey = "IS_IP_SPECIFIED";
    public static String isShowDiscardDeviceKey = "IS_SHOW_DISCARD_DEVICE";
    /**
     * Name of the preferences file; changing it starts every user from an empty file and loses
     * stored settings.
     */
    private String prefsName = "home_prefs";

    private PreferenceStore() {

    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public void putInt(Context context, String key, int value) {
        // MODE_PRIVATE keeps the file readable only by this app's own user id.
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit() writes synchronously and returns whether it succeeded; that result is not
        // checked here.
        editor.commit();
    }

    public int getInt(Context context, String key, int defValue) {
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return defValue;
        } else {
            // SharedPreferences.getInt throws ClassCastException if the key holds a value of
            // another type, for example a String stored under the same key.
            return prefs.getInt(key, defValue);
        }
    }

    public void putString(Context context, String key, String value) {
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(Context context, String key, String defValue) {
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (prefs == null) {
            return defValue;
        } else {
            return prefs.getString(key, defValue);
        }
    }

    public void putBoolean(Context context, String key, boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        final SharedPreferences prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent; SortMenuAdapter uses this with false for the
        // discarded-devices checkbox.
        return prefs.getBoolean(key, defValue);
    }
}
