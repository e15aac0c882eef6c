package com.evleren.SmartHome.ItemEditTools;

import app.command.EmergencyLightInfoManager;
import app.devicelist.Device;

/**
 * Shows the status the gateway reports on its own for the view's endpoint.
 */
class InfoResultListener implements EmergencyLightInfoManager.EmergencyLightInfoListener {
    final BatteryStatusView owner;
    final Device endpoint;

    InfoResultListener(BatteryStatusView owner, Device endpoint) {
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public void onEmergencyLightInfo(String id, boolean idFound, Device device) {
        // Only a found id equal to the endpoint's id updates the view; every other report is
        // dropped.
        if (idFound && id.compareTo(endpoint.getId()) == 0) {
            owner.updateStatus(device);
        }
    }
}
