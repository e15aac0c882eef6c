package com.evleren.SmartHome.ItemEditTools;

import common.core.app.command.GroupMemberRemover;

/**
 * Runs after a group remove request. The member list changes only on success.
 */
class DeviceRemoveCallback implements GroupMemberRemover.RemoveListener {
    final ItemEditMode owner;
    final int index;
    DeviceRemoveCallback(ItemEditMode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onDeviceRemoved(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        if(success) {
            // The removal is by value, not by position, because the argument is a String.
            owner.memberIds.remove(deviceId);
            owner.refresh(index);
        }
    }
}
