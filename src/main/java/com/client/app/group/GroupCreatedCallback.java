package com.client.app.group;

import android.content.Context;

import app.command.AreaCreator;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * The gateway's answer to creating an area from the area dialog; a failure is shown by
 * AreaCreateHandler and leaves the dialog open.
 */
class GroupCreatedCallback implements AreaCreator.CreateCallback {
    final GroupEditor owner;
    final Context context;
    final ItemEditDialog detailDialog;

    GroupCreatedCallback(GroupEditor owner, Context context, ItemEditDialog detailDialog) {
        this.owner = owner;
        this.context = context;
        this.detailDialog = detailDialog;
    }

    @Override
    public void onAreaCreated(boolean success, String groupId, String groupName, int mapAppId, int buttonId, float x, float y) {
        // The callback replaces itself with null at the first reply, success or not. postGroup
        // registers a new one for each create.
        AreaCreator.getInstance().addListener("GroupEditor", null);
        GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(groupId);
        // The area must already be in the store. Without it, no devices or details are applied and
        // the dialog stays open.
        if (success && group != null) {
            owner.onGroupCreated(context, detailDialog, group);
        }
    }
}
