/*
 * Sends a read of the entity's attributes through EndpointManager on each click. LoadCheckView
 * sends the same read once when it is built.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.command.EndpointManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

class AcReadClickListener implements View.OnClickListener {
    final LoadCheckView owner;
    final BaseEntity2 entity;
    AcReadClickListener(LoadCheckView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the entity is not a Device.
        EndpointManager.getInstance().readAttributes(((Device)entity));
    }
}
