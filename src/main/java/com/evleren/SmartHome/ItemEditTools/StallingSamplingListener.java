/*
 * Endpoint listener for StallingDetectionView that refreshes both fields from the device whenever
 * the update's id matches. The success flag is not checked, so a failed update also refreshes
 * them.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.devicelist.Device;
import app.command.EndpointManager;

class StallingSamplingListener implements EndpointManager.EndpointListener {
    final StallingDetectionView owner;

    StallingSamplingListener(StallingDetectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device ep) {
        if (ep.getId().compareTo(owner.deviceEntity.getId()) == 0) {
            owner.showValues(ep.getSampFreq(), ep.getVoltIndex());
        }
    }
}
