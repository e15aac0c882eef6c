/*
 * Click handler that collects the DeviceStore profiles for ItemEditMode's selected keys and opens
 * an ItemSelectDialog on them. RemoveDevicesCallback receives the confirmed ids together with the
 * dialog so it can close it.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.device.store.DeviceStore;

import java.util.ArrayList;

class RemoveDevicesClickListener implements View.OnClickListener {
    final ItemEditMode owner;
    final Context context;
    final int position;

    RemoveDevicesClickListener(ItemEditMode owner, Context context, int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArrayList entities = new ArrayList();
        // Keys with no stored profile are skipped, so the dialog can list fewer items than
        // selectedKeys holds.
        for (String id : owner.selectedKeys) {
            if (DeviceStore.getInstance().profilesByKey.get(id) != null) {
                entities.add(DeviceStore.getInstance().profilesByKey.get(id));
            }
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(context, 1, false, false, entities);
        itemSelectDialog.setSelectListener(new RemoveDevicesCallback(this, itemSelectDialog));
        itemSelectDialog.showDialog();
    }
}
