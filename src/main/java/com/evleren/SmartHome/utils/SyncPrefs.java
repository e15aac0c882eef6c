/*
 * Returns two private SharedPreferences files, one for power sync and one for sensor trigger sync.
 * Each call looks up the same named file.
 */
package com.evleren.SmartHome.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncPrefs {
    public static SharedPreferences getPowerSyncPrefs(Context context) {
        return context.getSharedPreferences("PowerSyncPref", Context.MODE_PRIVATE);
    }
    public static SharedPreferences getSensorTriggersPrefs(Context context) {
        return context.getSharedPreferences("SensorTriggersSyncPref", Context.MODE_PRIVATE);
    }
}
