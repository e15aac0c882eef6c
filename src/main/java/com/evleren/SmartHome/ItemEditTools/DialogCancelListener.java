/*
 * Cancels the clicked dialog and does nothing else; the stored owner is never read.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    private final SensorConfigView owner;

    DialogCancelListener(SensorConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
