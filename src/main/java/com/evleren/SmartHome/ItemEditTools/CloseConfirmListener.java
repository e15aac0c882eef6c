/*
 * Ok-button handler of the dialog built by SensorConfigView.showCloseDialog. Confirming sends
 * sensor mode 8 for the entity through ResultRequester.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

import app.command.ResultRequester;
import app.entity.BaseEntity2;

class CloseConfirmListener implements DialogInterface.OnClickListener {
    final SensorConfigView owner;
    final BaseEntity2 entity;
    CloseConfirmListener(SensorConfigView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The mode is sent only on confirm. The Cancel button goes to CloseDialogCancelListener
        // instead.
        ResultRequester.getInstance().setSensorMode(entity, 8);
    }
}
