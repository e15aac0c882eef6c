/*
 * After a successful interval change on the view's device, asks the gateway again for that
 * device's battery tests, so the results come back at the new interval. Failures and other devices
 * are ignored.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.IntervalManager;
import app.core.base.command.BatteryTestManager;
import app.devicelist.Device;

/**
 * Once the view's device reports at a new interval, its tests are asked again.
 */
class IntervalResultListener implements IntervalManager.Listener {
    final BatteryStatusView owner;
    final Device endpoint;

    IntervalResultListener(BatteryStatusView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onResult(boolean success, String deviceId, int delay) {
        if (success && deviceId.compareTo(endpoint.getDeviceId()) == 0) {
            // The request uses the endpoint's getId, while the match above used getDeviceId.
            BatteryTestManager.getInstance().requestTests(endpoint.getId(), null);
        }
    }
}
