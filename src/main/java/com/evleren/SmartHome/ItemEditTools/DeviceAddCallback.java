/*
 * Listener for the result of adding a group member. On success it adds the device id to the
 * owner's selectedKeys and refreshes entry index. A failure changes nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.GroupMemberNotifier;

class DeviceAddCallback implements GroupMemberNotifier.GroupMemberListener {
    final ItemEditMode owner;
    final int index;
    DeviceAddCallback(ItemEditMode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        if(success) {
            // The local list changes only after a reported success, so it follows what the request
            // confirmed.
            owner.selectedKeys.add(deviceId);
            owner.refresh(index);
        }
    }
}
