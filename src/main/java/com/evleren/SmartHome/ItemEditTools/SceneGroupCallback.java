package com.evleren.SmartHome.ItemEditTools;

import app.command.SceneGroupManager;

import java.util.List;

/**
 * Resets the selection to the result's group id only, whatever the outcome, then refreshes.
 */
class SceneGroupCallback implements SceneGroupManager.SceneGroupListener {
    final GroupDevicesEditor owner;
    final int position;

    SceneGroupCallback(GroupDevicesEditor owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(boolean success, String sceneId, String sceneName, String groupId, String groupName, String msg, List<String> failDevIds) {
        owner.selectedIds.clear();
        owner.selectedIds.add(groupId);
        owner.refreshItems(position);
    }
}
