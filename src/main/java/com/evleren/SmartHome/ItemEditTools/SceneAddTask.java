/*
 * Confirm action of the add alert built by SceneAddCallback. It sends the picked ids to
 * GroupManager as additions to the group being edited.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.GroupManager;
import app.group.GroupEntity2;
import app.dialog.AlertDialog2;

import java.util.ArrayList;
import java.util.HashSet;

class SceneAddTask implements AlertDialog2.ActionListener {
    final SceneAddCallback owner;
    final ArrayList devices;
    SceneAddTask(SceneAddCallback owner, ArrayList devices) {
        this.owner = owner;
        this.devices = devices;
    }

    @Override
    public void onAction() {
        GroupEntity2 newGroup = (GroupEntity2)owner.owner.owner.group;
        // The HashSet copy drops duplicate ids before the request.
        GroupManager.getInstance().addDevices(newGroup, new HashSet(devices));
    }
}
