package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

import app.command.ResultRequester;
import app.entity.BaseEntity2;

/**
 * Positive button of the confirm dialog: sends sensor mode 2 for the entity given at
 * construction.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SensorConfigView owner;
    private final BaseEntity2 entity;

    DialogConfirmListener(SensorConfigView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResultRequester.getInstance().setSensorMode(this.entity, 2);
    }
}
