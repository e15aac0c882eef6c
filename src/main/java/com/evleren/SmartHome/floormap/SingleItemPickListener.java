package com.evleren.SmartHome.floormap;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;

import java.util.ArrayList;

/**
 * Takes the first confirmed item as the plan's group id.
 */
class SingleItemPickListener implements ItemSelectDialog.OnConfirmListener {

    final PlanEditDialog owner;
    final ItemSelectDialog dialog;

    SingleItemPickListener(PlanEditDialog o,ItemSelectDialog d){
        owner = o;
        dialog = d;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        // An empty selection throws here.
        owner.groupId = items.get(0);
        if (DeviceStore.getInstance().tagsByName.containsKey(owner.groupId)) {
            // An id not in tagsByName keeps the previous label text while groupId still changes.
            owner.groupText.setText(DeviceStore.getInstance().tagsByName.get(owner.groupId).getName());
        }
        dialog.dismissDialog();
    }
}
