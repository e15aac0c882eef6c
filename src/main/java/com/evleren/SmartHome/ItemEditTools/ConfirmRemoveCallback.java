/*
 * Handles the confirm action of a removal alert by sending one scene-group command for each
 * selected device id. The group id is reached through the chain owner.outer.owner.group. Each id
 * string must be numeric, or Integer.valueOf throws NumberFormatException.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.device.store.DeviceStore;
import app.command.SceneGroupManager;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ConfirmRemoveCallback implements AlertDialog2.ActionListener {
    final GroupSelectionListener owner;
    final ArrayList deviceIds;

    ConfirmRemoveCallback(GroupSelectionListener owner, ArrayList deviceIds) {
        this.owner = owner;
        this.deviceIds = deviceIds;
    }

    @Override
    public void onAction() {
        Iterator it = deviceIds.iterator();
        while (it.hasNext()) {
            String id = (String) it.next();
            // A fresh 8-character label is written to the shared DeviceStore.label before each
            // send and passed with that command, so every command carries its own label.
            DeviceStore.label = CommonUtils.randomString(8);
            SceneGroupManager.getInstance().sendSceneGroupCommand(Integer.valueOf(owner.outer.owner.group.getId()).intValue(), Integer.valueOf(id).intValue(), false, DeviceStore.label);
        }
    }
}
