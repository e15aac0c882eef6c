/*
 * Opens a dialog listing the areas currently selected in the editor so the user can pick ones to
 * remove. AreaSelectionListener handles the confirmation and reaches the editor and position
 * through this object.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.device.store.DeviceStore;

import app.entity.BaseEntity2;

import java.util.ArrayList;

class SelectedAreasClickListener implements View.OnClickListener {

    final ItemEditMode owner;
    final Context context;
    final int position;

    SelectedAreasClickListener(ItemEditMode owner, Context context, int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<BaseEntity2> baseEntities = new ArrayList<>();
        for (String s : owner.selectedKeys) {
            // Selected keys with no entry in devicesByKey are skipped, so the dialog lists only
            // known areas and may be empty.
            if (DeviceStore.getInstance().devicesByKey.get(s) != null) {
                baseEntities.add(DeviceStore.getInstance().devicesByKey.get(s));
            }
        }
        ItemSelectDialog deviceSelector = new ItemSelectDialog(
                context, 2, true,
                false, baseEntities);
        deviceSelector.setSelectListener(new AreaSelectionListener(this, deviceSelector));
        deviceSelector.showDialog();
    }
}
