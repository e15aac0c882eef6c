/*
 * Runs when the user confirms the remove-area alert. For each confirmed area key, it sends a
 * TriggerManager request that removes that group from the scene identified by the editor group's
 * id.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.TriggerManager;
import app.dialog.AlertDialog2;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.ArrayList;

class RemoveAreasConfirmListener implements AlertDialog2.ActionListener {

    final ArrayList items;
    final AreaSelectionListener owner;

    RemoveAreasConfirmListener(AreaSelectionListener owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onAction() {

        for (String key : (ArrayList<String>) items) {
            // A fresh eight-character label is written to the shared DeviceStore.label before each
            // request, so each removal carries its own label and the field ends up holding the
            // last one.
            DeviceStore.label = CommonUtils.randomString(8);
            // Both ids go through Integer.valueOf, so they must be numeric strings; otherwise
            // NumberFormatException stops the loop at that key.
            TriggerManager.getInstance().removeGroupFromScene(Integer.valueOf(owner.owner.owner.group.getId()), Integer.valueOf(key), false, DeviceStore.label);
        }
    }

}
