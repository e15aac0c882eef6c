package com.evleren.SmartHome.ItemEditTools;

import app.dialog.AlertDialog2;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * Confirm handler for picking devices. An empty group id (not yet saved) updates the local member list at once. Any
 * other group asks for confirmation and then sends an add request.
 */
class SceneAddCallback implements ItemSelectDialog.OnConfirmListener {
    final AddDevicesClickListener owner;
    final ItemSelectDialog dialog;
    SceneAddCallback(AddDevicesClickListener owner, ItemSelectDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        if(owner.owner.group.getId().compareTo("") == 0) {
            // With an empty id no request is sent, and addAll may add ids that are already members.
            owner.owner.selectedKeys.addAll(items);
            owner.owner.refresh(owner.index);

            dialog.dismissDialog();
        }
        else {
            AlertDialog2 alertDialog = new AlertDialog2(owner.owner.context,
                    owner.owner.context.getResources().getString(R.string.action_alert),
                    owner.owner.context.getResources().getString(R.string.sure_to_add_these_devices_to_area));
            // The actual add happens only after the alert is confirmed. The member list then
            // updates through the group callbacks.
            alertDialog.setActionListener(new SceneAddTask(this, items));
            alertDialog.show();
            // The picker is dismissed even before the alert is answered, so cancelling the alert
            // loses the selection.
            dialog.dismissDialog();
        }
    }
}
