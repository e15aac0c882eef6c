/*
 * Cancel-button handler for showOpenDialog. It only cancels the dialog, so no sensor mode request
 * is sent.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

class OpenDialogCancelListener implements DialogInterface.OnClickListener {
    final SensorConfigView owner;
    OpenDialogCancelListener(SensorConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
