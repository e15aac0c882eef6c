/*
 * Handles battery test results for one endpoint. Results for other endpoints are dropped. Any
 * match marks the history as loaded, and only a successful one updates the view. Loading ends here
 * only if the status has already arrived; otherwise the status handler ends it.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.core.base.command.BatteryTestManager;
import app.devicelist.Device;

/**
 * Shows the tests the view's endpoint reports; loading ends once the status has come too.
 */
class HistoryResultListener implements BatteryTestManager.TestListener {
    final BatteryStatusView owner;
    final Device endpoint;

    HistoryResultListener(BatteryStatusView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onTests(boolean success, String deviceKey, Device device) {
        // Matches on getId, while the interval listeners match on getDeviceId.
        if (deviceKey.compareTo(endpoint.getId()) != 0) {
            return;
        }
        // Set even on failure, so a failed test request does not keep the loading state shown
        // forever.
        owner.historyLoaded = true;
        if (success) {
            owner.updateStatus(device);
        }
        if (owner.statusLoaded) {
            owner.hideLoading();
        }
    }
}
