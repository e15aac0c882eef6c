/*
 * Fixes the area dialog's state at creation and hands it to GroupEditor.postGroup on each click.
 * Nothing guards against repeats, so a second click runs the name check and the gateway request
 * again.
 */
package com.client.app.group;

import android.content.Context;
import android.view.View;

import app.group.GroupEntity2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * The post button of the area dialog.
 */
class GroupPostCallback implements View.OnClickListener {
    final GroupEditor owner;
    final boolean isCreate;
    final Context context;
    final ItemEditDialog detailDialog;
    final GroupEntity2 group;

    GroupPostCallback(GroupEditor owner, boolean isCreate, Context context, ItemEditDialog detailDialog, GroupEntity2 group) {
        this.owner = owner;
        this.isCreate = isCreate;
        this.context = context;
        this.detailDialog = detailDialog;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        owner.postGroup(context, detailDialog, group, isCreate);
    }
}
