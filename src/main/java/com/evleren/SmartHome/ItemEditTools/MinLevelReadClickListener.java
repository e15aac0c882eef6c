/*
 * Handler for the min-level read button. It makes the same EndpointManager.readAttributes call on
 * the Device as AcReadClickListener, with no request specific to min level.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.command.EndpointManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

class MinLevelReadClickListener implements View.OnClickListener {
    final LoadCheckView owner;
    final BaseEntity2 entity;
    MinLevelReadClickListener(LoadCheckView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        EndpointManager.getInstance().readAttributes(((Device)entity));
    }
}
