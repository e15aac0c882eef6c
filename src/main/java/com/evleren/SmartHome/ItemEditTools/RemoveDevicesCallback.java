/*
 * Confirm handler for the device-removal selection dialog, which reaches ItemEditMode through
 * owner.owner. It chooses between a local-only removal and a removal that first needs confirmation
 * and then hands the chosen ids to SceneRemoveTask.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.dialog.AlertDialog2;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

class RemoveDevicesCallback implements ItemSelectDialog.OnConfirmListener {
    final RemoveDevicesClickListener owner;
    final ItemSelectDialog menu;

    RemoveDevicesCallback(RemoveDevicesClickListener owner, ItemSelectDialog menu) {
        this.owner = owner;
        this.menu = menu;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        // An empty group id (not yet saved) only removes the ids locally and refreshes. Other groups ask for
        // confirmation before sending removal commands.
        if (owner.owner.group.getId().compareTo("") == 0) {
            // removeAll drops every occurrence of each chosen id from the selected keys.
            owner.owner.selectedKeys.removeAll(items);
            RemoveDevicesClickListener listener = owner;
            listener.owner.refresh(listener.position);
            menu.dismissDialog();
            return;
        }
        // The title and message come from string resources. The selection dialog is dismissed
        // right after the alert is shown, whether or not the user then confirms it.
        AlertDialog2 alertDialog = new AlertDialog2(owner.owner.context, owner.owner.context.getResources().getString(R.string.action_alert), owner.owner.context.getResources().getString(R.string.sure_to_remove_these_devices_from_area));
        alertDialog.setActionListener(new SceneRemoveTask(this, items));
        alertDialog.show();
        menu.dismissDialog();
    }
}
