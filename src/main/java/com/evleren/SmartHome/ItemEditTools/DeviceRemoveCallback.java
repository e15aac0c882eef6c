/*
 * Counterpart of DeviceAddCallback for removal. A successful result drops the device id from the
 * owner's selectedKeys and refreshes entry index. A failed result is ignored and the list stays as
 * it was.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.RemoveGroupDeviceManager;

class DeviceRemoveCallback implements RemoveGroupDeviceManager.Listener {
    final ItemEditMode owner;
    final int index;
    DeviceRemoveCallback(ItemEditMode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onGroupMemberResult(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        if(success) {
            owner.selectedKeys.remove(deviceId);
            owner.refresh(index);
        }
    }
}
