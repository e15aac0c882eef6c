/*
 * Remove-group result handler for ItemEditMode. On success it empties the selected keys and
 * refreshes at the stored position. On failure it changes nothing and ignores the failed device
 * ids.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.TriggerManager;

import java.util.List;

class GroupDeviceCallback implements TriggerManager.RemoveGroupResultListener {
    final ItemEditMode owner;
    final int position;

    GroupDeviceCallback(ItemEditMode owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onRemoveResult(boolean success, String sceneId, String sceneName, String groupId, String groupName, String msg, List<String> failDevIds) {
        if (success) {
            owner.selectedKeys.clear();
            owner.refresh(position);
        }
    }
}
