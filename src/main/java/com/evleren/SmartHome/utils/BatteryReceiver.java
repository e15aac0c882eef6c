/*
 * Receives battery broadcasts, reads the BatteryManager extras from the intent and passes status,
 * level, health and plugged to every non-null listener in a static map keyed by name. Listeners
 * register through addListener. The map is static, so it is shared by all receiver instances, and
 * a listener gets events whichever instance receives the broadcast.
 */
package com.evleren.SmartHome.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.util.HashMap;
import java.util.Map;

public class BatteryReceiver extends BroadcastReceiver {

    public interface BatteryListener{
        void onBatteryChanged(int status, int level, int health, int plugged);
    }
    /**
     * A listener added under a name that is already used replaces the earlier one. HashMap
     * iteration gives listeners no fixed notification order.
     */
    public static Map<String, BatteryListener> listeners = new HashMap<>();
    public void onReceive(Context context, Intent intent){
        String action = intent.getAction();
        // Extras missing from the intent fall back to 0, so listeners see 0 for status, level,
        // health or plugged when the broadcast omits them.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int health = intent.getIntExtra(BatteryManager. EXTRA_HEALTH, 0);
        boolean present = intent.getBooleanExtra(BatteryManager. EXTRA_PRESENT, false);
        int level = intent.getIntExtra(BatteryManager. EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager. EXTRA_SCALE, 0);
        int iconSmall = intent.getIntExtra(BatteryManager. EXTRA_ICON_SMALL, 0);
        int plugged = intent.getIntExtra(BatteryManager. EXTRA_PLUGGED, 0);
        int voltage = intent.getIntExtra(BatteryManager. EXTRA_VOLTAGE, 0);
        int temperature = intent.getIntExtra(BatteryManager. EXTRA_TEMPERATURE, 0);
        String technology = intent.getStringExtra(BatteryManager. EXTRA_TECHNOLOGY);

        // Level is forwarded as read, without dividing by EXTRA_SCALE; for example, level 45 with
        // scale 100 arrives as 45.
        notifyBatteryChanged(status, level, health, plugged);
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                break;

            default:
                break;
        }
    }

    public static void addListener(String name, BatteryListener listener){
        listeners.put(name, listener);
    }
    /**
     * Called from onReceive on each broadcast, and public, so callers can also push values
     * directly. Null map entries are skipped.
     */
    public static void notifyBatteryChanged(int status, int level, int health, int plugged){
        for (Map.Entry<String, BatteryListener> e : listeners.entrySet()) {
            if(e.getValue()!=null){
                ((BatteryListener)e.getValue()).onBatteryChanged(status, level, health, plugged);
            }
        }
    }
}
