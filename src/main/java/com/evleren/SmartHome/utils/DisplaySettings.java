/*
 * Keeps in-memory copies of the sort types and display modes for the list screens, each backed by
 * an int entry in PreferenceStore. Setters update the field and persist it at once. Getters load
 * lazily: -1 in a field means "not loaded yet", so the first get reads the stored value and
 * substitutes a default when nothing is stored. Later gets return the cached field without
 * touching preferences, so values written to the store by other code after that first read are not
 * seen here. One shared instance is created on first use through getInstance.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;

import com.evleren.SmartHome.mainClas.MainActivity;

public class DisplaySettings {
    /**
     * Created lazily by getInstance without any lock, unlike GroupSorter's synchronized accessor.
     */
    private static DisplaySettings instance = null;
    /**
     * -1 is the "not loaded" sentinel for every field below, so -1 can never be kept as a real
     * setting.
     */
    private int groupSortType = -1;
    private int groupDisplayMode = -1;
    private int sceneSortType = -1;
    private int sceneDisplayMode = -1;
    private int deviceSortType = -1;
    private int displayMode = -1;

    private int automationDisplayMode = -1;

    /**
     * Private so every caller goes through getInstance and shares the same cached fields.
     */
    private DisplaySettings() {

    }

    public static DisplaySettings getInstance() {
        if (instance == null) {
            instance = new DisplaySettings();
        }
        return instance;
    }

    public void setGroupSortType(Context context, int type) {
        // The field is updated before the write, so a getter called right after returns the new
        // value without re-reading preferences.
        this.groupSortType = type;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.groupSortTypeKey, type);
    }

    public int getGroupSortType(Context context) {
        // Only reached while the field is still -1, which is on the first call or after -1 was
        // set; passing -1 to the stored lookup makes "absent" and "stored -1" look the same.
        if (this.groupSortType == -1) {
            this.groupSortType = PreferenceStore.getInstance().getInt(context, PreferenceStore.groupSortTypeKey, -1);
        }

        // Default of 1 when nothing usable is stored: a fresh install reads -1 and returns 1, and
        // so does a call after setGroupSortType(ctx, -1), because -1 is read back and replaced.
        if (this.groupSortType == -1) {
            this.groupSortType = 1;
        }

        return this.groupSortType;
    }

    public void setGroupDisplayMode(Context context, int mode) {
        // Only the field and the stored entry are written here; this class has no getter for this
        // value.
        this.groupDisplayMode = mode;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.groupDisplayModeKey, mode);
    }

    public void setSceneSortType(Context context, int type) {
        this.sceneSortType = type;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.sceneSortTypeKey, type);
    }

    /**
     * Same lazy load, then a default of 1, as getGroupSortType, using the scene sort key.
     */
    public int getSceneSortType(Context context) {
        if (this.sceneSortType == -1) {
            this.sceneSortType = PreferenceStore.getInstance().getInt(context, PreferenceStore.sceneSortTypeKey, -1);
        }

        if (this.sceneSortType == -1) {
            this.sceneSortType = 1;
        }

        return this.sceneSortType;
    }

    public void setAutomationDisplayMode(Context context, int type) {
        this.automationDisplayMode = type;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.automationDisplayModeKey, type);
    }

    /**
     * Same lazy load, then a default of 1, using the automation display mode key.
     */
    public int getAutomationDisplayMode(Context context) {
        if (this.automationDisplayMode == -1) {
            this.automationDisplayMode = PreferenceStore.getInstance().getInt(context, PreferenceStore.automationDisplayModeKey, -1);
        }

        if (this.automationDisplayMode == -1) {
            this.automationDisplayMode = 1;
        }

        return this.automationDisplayMode;
    }

    public void setDeviceSortType(Context context, int type) {
        this.deviceSortType = type;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.deviceSortTypeKey, type);
    }

    /**
     * Same lazy load, then a default of 1, using the device sort key.
     */
    public int getDeviceSortType(Context context) {
        if (this.deviceSortType == -1) {
            this.deviceSortType = PreferenceStore.getInstance().getInt(context, PreferenceStore.deviceSortTypeKey, -1);
        }

        if (this.deviceSortType == -1) {
            this.deviceSortType = 1;
        }

        return this.deviceSortType;
    }

    public void setDisplayMode(Context context, int mode) {
        // Stored under displayDisplayModeKey, the general display mode entry.
        this.displayMode = mode;
        PreferenceStore.getInstance().putInt(context, PreferenceStore.displayDisplayModeKey, mode);
    }

    public int getDisplayMode(Context context) {
        if (this.displayMode == -1) {
            this.displayMode = PreferenceStore.getInstance().getInt(context, PreferenceStore.displayDisplayModeKey, -1);
        }

        // Unlike the other getters, the default comes from MainActivity.DISPLAY_LIST instead of
        // the literal 1.
        if (this.displayMode == -1) {
            this.displayMode = MainActivity.DISPLAY_LIST;
        }

        return this.displayMode;
    }
}
