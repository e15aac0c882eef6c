/*
 * Write-result listener for StallingDetectionView. Results for other devices are ignored. A write
 * to cluster 258, attribute 32 or 33, of this device requests a fresh attribute read, and it does
 * so even when the write failed.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.EndpointManager;
import app.command.WriteAttributeManager;

class StallingAttributeListener implements WriteAttributeManager.WriteAttributeListener {
    final StallingDetectionView owner;

    StallingAttributeListener(StallingDetectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteResult(boolean success, String deviceId, int clusterId, int attributeId, Object value) {
        if (deviceId.compareTo(owner.deviceEntity.getId()) != 0) {
            return;
        }
        if (clusterId == 258 && (attributeId == 32 || attributeId == 33)) {
            EndpointManager.getInstance().readAttributes(owner.deviceEntity);
        }
    }
}
