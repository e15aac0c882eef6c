/*
 * Dialog button handler that resets the working hours of the owner's device, then requests a fresh
 * attribute read for it. owner.model must be a Device, or the cast throws.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.DialogInterface;

import app.command.EndpointManager;
import app.command.WriteAttributeManager;
import app.devicelist.Device;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final WorkingHoursView owner;

    DeleteConfirmListener(WorkingHoursView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WriteAttributeManager.getInstance().resetWorkingHours(((Device) owner.model).getId());
        EndpointManager.getInstance().readAttributes((Device) owner.model);
    }
}
