package com.evleren.SmartHome.floormap;

import app.device.store.DeviceStore;
import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;

import java.util.ArrayList;

/**
 * Takes the first confirmed item as the plan's strategy profile.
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
        owner.strategyProfileId = items.get(0);
        if (DeviceStore.getInstance().tagsByName.containsKey(owner.strategyProfileId)) {
            // An id not in tagsByName keeps the previous label text while the profile id still changes.
            owner.chooseProfileButton.setText(DeviceStore.getInstance().tagsByName.get(owner.strategyProfileId).getName());
        }
        dialog.dismissDialog();
    }
}
