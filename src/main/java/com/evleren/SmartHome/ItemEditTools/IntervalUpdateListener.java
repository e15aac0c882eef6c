/*
 * After a successful interval change on the view's device, asks the gateway again for that
 * device's battery status. Failures and results for other devices do nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.IntervalManager;
import app.core.base.command.BatteryStatusManager;
import app.devicelist.Device;

/**
 * Once the view's device reports at a new interval, its status is asked again.
 */
class IntervalUpdateListener implements IntervalManager.Listener {
    final BatteryStatusView owner;
    final Device endpoint;

    IntervalUpdateListener(BatteryStatusView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onResult(boolean success, String deviceId, int delay) {
        if (success && deviceId.compareTo(endpoint.getDeviceId()) == 0) {
            // The request uses the endpoint's getId, while the match above used getDeviceId.
            BatteryStatusManager.getInstance().requestStatus(endpoint.getId());
        }
    }
}
