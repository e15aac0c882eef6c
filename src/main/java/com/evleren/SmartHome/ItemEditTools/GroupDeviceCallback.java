package com.evleren.SmartHome.ItemEditTools;

import app.command.TriggerManager;

import java.util.List;

/**
 * On success only, clears the selection and refreshes the items at this position.
 */
class GroupDeviceCallback implements TriggerManager.TriggerListener {
    final GroupDevicesEditor owner;
    final int position;

    GroupDeviceCallback(GroupDevicesEditor owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(boolean success, String sceneId, String sceneName, String groupId, String groupName, String msg, List<String> failDevIds) {
        if (success) {
            owner.selectedIds.clear();
            owner.refreshItems(position);
        }
    }
}
