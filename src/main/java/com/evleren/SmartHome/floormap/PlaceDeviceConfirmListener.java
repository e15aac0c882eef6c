/*
 * Confirm handler for the new-area name dialog: creates the area under the entered text on the
 * current floor map at 0,0, closes the dialog and shows a loading dialog.
 */
package com.evleren.SmartHome.floormap;

import app.command.AreaCreator;
import app.dialog.ConfirmDialog;

import com.evleren.SmartHome.release.R;

class PlaceDeviceConfirmListener implements ConfirmDialog.InputDialogListener {
    final FloormapScreen floormapFragment;
    final ConfirmDialog inputDialog;

    PlaceDeviceConfirmListener(FloormapScreen fragment, ConfirmDialog dialog) {
        floormapFragment = fragment;
        inputDialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Requires FloormapScreen.currentFloormap to be set; the entered text is passed without
        // checks.
        AreaCreator.getInstance().createArea(inputDialog.getInputText(), FloormapScreen.currentFloormap.getId(), new float[]{0.0f, 0.0f});
        inputDialog.dismiss();
        floormapFragment.showLoading(R.layout.dialog_loading1, FloormapScreen.activity.getResources().getString(R.string.please_wait), FloormapScreen.activity.getResources().getString(R.string.operation_timeout));
    }
}
