/*
 * Cancel-button handler for the reset dialog built in WorkingHoursView.showResetDialog; its
 * onClick has an empty body, so choosing Cancel only closes the dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

class CancelResetListener implements DialogInterface.OnClickListener {
    final WorkingHoursView owner;

    CancelResetListener(WorkingHoursView workingHoursView) {
        this.owner = workingHoursView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
