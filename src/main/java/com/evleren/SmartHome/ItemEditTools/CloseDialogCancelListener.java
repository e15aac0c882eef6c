/*
 * Cancel-button handler for showCloseDialog. It only cancels the dialog, so no sensor mode request
 * is sent.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

class CloseDialogCancelListener implements DialogInterface.OnClickListener {
    final SensorConfigView owner;
    CloseDialogCancelListener(SensorConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
