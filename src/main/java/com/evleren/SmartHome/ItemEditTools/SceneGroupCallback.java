/*
 * Scene-group result handler for ItemEditMode. Whatever the success flag, it replaces the selected
 * keys with the returned group id and refreshes at the stored position.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.SceneGroupManager;

import java.util.List;

class SceneGroupCallback implements SceneGroupManager.SceneGroupListener {
    final ItemEditMode owner;
    final int position;

    SceneGroupCallback(ItemEditMode owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onResult(boolean success, String sceneId, String sceneName, String groupId, String groupName, String msg, List<String> failDevIds) {
        owner.selectedKeys.clear();
        owner.selectedKeys.add(groupId);
        owner.refresh(position);
    }
}
