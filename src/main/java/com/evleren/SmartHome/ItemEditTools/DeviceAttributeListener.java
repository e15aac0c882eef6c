/*
 * Write-result callback that, whether or not the write succeeded, looks up the device by id in
 * DeviceStore's profilesByKey and has the owner dialog refresh row visibility for it.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.WriteAttributeManager;
import app.device.store.DeviceStore;

class DeviceAttributeListener implements WriteAttributeManager.WriteAttributeListener {
    final ItemEditDialog owner;

    DeviceAttributeListener(ItemEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onWriteResult(boolean success, String deviceid, int clusterid, int attributeid, Object value) {
        owner.updateRowVisibility(DeviceStore.getInstance().profilesByKey.get(deviceid));
    }
}
