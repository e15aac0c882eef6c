package com.evleren.SmartHome.ItemEditTools;

import app.core.base.command.BatteryStatusManager;
import app.devicelist.Device;

/**
 * Shows the battery status the view's endpoint reports; loading ends once the test history has
 * come too.
 */
class StatusResultListener implements BatteryStatusManager.StatusListener {
    final BatteryStatusView owner;
    final Device endpoint;

    StatusResultListener(BatteryStatusView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onStatus(boolean success, String deviceKey, Device device) {
        // This matches on getId, unlike the interval listeners, which use getDeviceId.
        if (deviceKey.compareTo(endpoint.getId()) != 0) {
            return;
        }
        // statusLoaded is set on failure too, so a failed status still lets loading end once the
        // history arrives.
        owner.statusLoaded = true;
        if (success) {
            owner.updateStatus(device);
        } else {
            owner.showNoData();
        }
        // If the history has not arrived yet, loading stays visible until it does.
        if (owner.historyLoaded) {
            owner.hideLoading();
        }
    }
}
