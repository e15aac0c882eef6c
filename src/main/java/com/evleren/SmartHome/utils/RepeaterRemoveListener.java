/*
 * When the dialog's action is chosen, onAction sends one command through the network device
 * manager for the stored repeater id, with DeviceStore.label as its argument.
 */
package com.evleren.SmartHome.utils;

import app.command.NetworkDeviceManager;
import app.device.store.DeviceStore;
import app.dialog.AlertDialog2;

/**
 * Removes the repeater once the user has confirmed it.
 */
class RepeaterRemoveListener implements AlertDialog2.ActionListener {
    final String repeaterId;

    RepeaterRemoveListener(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    @Override
    public void onAction() {
        NetworkDeviceManager.getInstance().sendDeviceCommand(repeaterId, DeviceStore.label);
    }
}
