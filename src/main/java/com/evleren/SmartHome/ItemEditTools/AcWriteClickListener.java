/*
 * Button handler that writes the AC frequency held by LoadCheckView to the device, keyed by the
 * entity's id.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.command.WriteAttributeManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

class AcWriteClickListener implements View.OnClickListener {
    final LoadCheckView owner;
    final BaseEntity2 entity;
    AcWriteClickListener(LoadCheckView owner, BaseEntity2 entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // selectedFrequency is read at click time, not at construction, so the value last stored
        // in the field is the one sent.
        WriteAttributeManager.getInstance().setAcFrequency(((Device)entity).getId(), owner.selectedFrequency);
    }
}
