/*
 * Writes a reported firmware version into the owner dialog's row tagged 31. This happens only when
 * the owner's entity is a Device whose device id equals the reporting controller id, and the
 * success flag is not checked.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.TextView;

import app.command.FwVersionNotifier;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;

class FirmwareVersionListener implements FwVersionNotifier.FwVersionListener {
    final ItemEditDialog owner;

    FirmwareVersionListener(ItemEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String controllerId, String fwVersion) {

        // For example, fwVersion "2.1" sets the name text to the localized firmware label followed
        // by ": 2.1"; a missing row or name view is skipped.
        if (owner.deviceEntity instanceof Device && ((Device) owner.deviceEntity).getDeviceId().compareTo(controllerId) == 0) {
            View view = owner.findChildByTag(31);
            if (view == null) return;
            if (view.findViewById(R.id.name) != null) {
                TextView tv = view.findViewById(R.id.name);
                String txt = owner.context.getResources().getString(R.string.firmware_version) + ": " + fwVersion;
                tv.setText(txt);
            }
        }

    }
}
