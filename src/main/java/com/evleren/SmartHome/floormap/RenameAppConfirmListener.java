/*
 * Confirm handler of the name dialog opened from FloormapListDialog: it checks the entered name
 * and, when valid, creates a map app for the chosen floor map item under that name and closes the
 * dialog.
 */
package com.evleren.SmartHome.floormap;

import app.command.MapAppController;
import app.dialog.ConfirmDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class RenameAppConfirmListener implements ConfirmDialog.InputDialogListener {
    final FloormapListDialog floormapListDialog;

    final ConfirmDialog inputDialog;
    final FloormapItem floormapItem;

    RenameAppConfirmListener(FloormapListDialog owner, ConfirmDialog dialog, FloormapItem item) {
        floormapListDialog = owner;
        inputDialog = dialog;
        floormapItem = item;
    }

    @Override
    public void onConfirm() {
        // Blank or invalid text is checked before uniqueness; on either failure a message is shown
        // and the dialog stays open so the name can be corrected.
        if (FloormapNameUtils.isBlankOrInvalid(inputDialog.getInputText())) {
            ResultDialogManager.getInstance().showMessage(false, floormapListDialog.context.getResources().getString(R.string.please_input_valid_name));
            return;
        } else if (FloormapNameUtils.isNameUsed(inputDialog.getInputText())) {
            // The name_already_exists string is formatted with the entered text.
            ResultDialogManager.getInstance().showMessage(false, String.format(floormapListDialog.context.getResources().getString(R.string.name_already_exists), inputDialog.getInputText()));
            return;
        }

        String floormapAppName = inputDialog.getInputText();
        MapAppController.getInstance().createMap(floormapItem.getId(), floormapAppName);
        inputDialog.dismiss();
    }
}
