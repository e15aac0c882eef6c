/*
 * Shows a short toast for each interval result that belongs to the view's device, whether it
 * succeeded or failed. Results for other devices are ignored. The message text has a format slot
 * that String.format fills with the device's name.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.widget.Toast;

import app.command.IntervalManager;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;

/**
 * Tells whether a new report interval of the view's device was taken.
 */
class IntervalNoticeListener implements IntervalManager.Listener {
    final BatteryStatusView owner;
    final Device endpoint;
    final Context context;

    IntervalNoticeListener(BatteryStatusView owner, Device endpoint, Context context) {
        this.owner = owner;
        this.endpoint = endpoint;
        this.context = context;
    }

    @Override
    public void onResult(boolean success, String deviceId, int delay) {
        // Compares against getDeviceId, so results about other devices produce no toast.
        if (deviceId.compareTo(endpoint.getDeviceId()) == 0) {
            int msg = success ? R.string.set_sensor_report_interval_success_msg : R.string.set_sensor_report_interval_failed_msg;
            Toast.makeText(context, String.format(context.getResources().getString(msg), endpoint.getName()), Toast.LENGTH_SHORT).show();
        }
    }
}
