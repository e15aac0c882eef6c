/*
 * Opens a selection dialog listing the scenes behind the owner's current selectedKeys, so the user
 * can choose which to drop. ScenePickCallback applies the choice.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;

import java.util.ArrayList;

class ScenePickerClickListener implements View.OnClickListener {
    final ItemEditMode owner;
    final Context context;
    ScenePickerClickListener(ItemEditMode owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ArrayList<BaseEntity2> selectionCandidates = new ArrayList<>();
        // collect the known scenes of this item
        for(String deviceKey : owner.selectedKeys) {
            // Keys with no entry in statesByKey are skipped, so only known scenes are offered.
            if(DeviceStore.getInstance().statesByKey.get(deviceKey) != null) {
                selectionCandidates.add(DeviceStore.getInstance().statesByKey.get(deviceKey));
            }
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(context,
                3, true, false, selectionCandidates);
        itemSelectDialog.setSelectListener(new ScenePickCallback(this, itemSelectDialog));
        itemSelectDialog.showDialog();
    }

}
