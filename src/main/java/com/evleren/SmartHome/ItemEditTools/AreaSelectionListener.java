/*
 * Receives the keys confirmed in the dialog that SelectedAreasClickListener opens, and removes
 * them from the editor's group. Depending on the group id, removal happens locally or after the
 * user confirms. The editor itself is reached through SelectedAreasClickListener's owner field.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.dialog.AlertDialog2;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

class AreaSelectionListener implements ItemSelectDialog.OnConfirmListener {

    final ItemSelectDialog selector;
    final SelectedAreasClickListener owner;

    AreaSelectionListener(SelectedAreasClickListener owner, ItemSelectDialog selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        // An empty id (not yet saved) clears locally with no confirmation or command; any other id asks first and
        // then sends the removal triggers.
        if (owner.owner.group.getId().compareTo("") == 0) {
            // The local path ignores items: it clears every selected key, not only the confirmed
            // ones, then redraws the row at the opener's position.
            owner.owner.selectedKeys.clear();
            owner.owner.refresh(owner.position);
            selector.dismissDialog();
        } else {
            AlertDialog2 alertDialog2 = new AlertDialog2(owner.owner.context, owner.owner.context.getResources().getString(R.string.action_alert),
                    owner.owner.context.getResources().getString(R.string.sure_to_remove_this_area_from_scene));
            // The confirmed keys go to RemoveAreasConfirmListener, which sends one removal per key
            // when the alert's action fires.
            alertDialog2.setActionListener(new RemoveAreasConfirmListener(this, items));
            alertDialog2.show();
            selector.dismissDialog();
        }


    }

}
