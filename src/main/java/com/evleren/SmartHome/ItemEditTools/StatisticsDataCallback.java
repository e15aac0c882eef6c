/*
 * Receives history models loaded for a DeviceStatisticsChart and posts a RestoreTask with them on
 * the UI thread; the owner's context must be an Activity, or the cast throws.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.app.Activity;

import com.evleren.SmartHome.utils.DataLoader;

import app.stats.history.realtime.model.DeviceRealTimeModel;

import java.util.List;

class StatisticsDataCallback implements DataLoader.DataCallback {
    final DeviceStatisticsChart owner;

    StatisticsDataCallback(DeviceStatisticsChart viewParam) {
        owner = viewParam;
    }

    @Override
    public void onDataLoaded(List<DeviceRealTimeModel> deviceRealTimeModels) {
        ((Activity) owner.context).runOnUiThread(new RestoreTask(this, deviceRealTimeModels));
    }
}
