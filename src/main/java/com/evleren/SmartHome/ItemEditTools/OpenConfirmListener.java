/*
 * Ok-button handler for SensorConfigView.showOpenDialog. Confirming sends sensor mode 4 for the
 * entity through ResultRequester, while the close dialog's counterpart sends mode 8.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

import app.command.ResultRequester;
import app.entity.BaseEntity2;

class OpenConfirmListener implements DialogInterface.OnClickListener {
    final SensorConfigView owner;
    final BaseEntity2 entity;
    OpenConfirmListener(SensorConfigView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ResultRequester.getInstance().setSensorMode(entity, 4);
    }
}
