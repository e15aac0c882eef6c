package com.evleren.SmartHome.floormap;

import app.core.common.command.GroupCommands;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;

import java.util.ArrayList;

/**
 * Runs once for each device id confirmed in the removal dialog, using the floor plan's group id.
 */
class DeviceRemoveSelectionListener implements ItemSelectDialog.OnConfirmListener {


    final DeviceListView deviceListView;
    final ItemSelectDialog selectDialog;

    DeviceRemoveSelectionListener(DeviceListView listView, ItemSelectDialog dialog) {
        deviceListView = listView;
        selectDialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        for (String id : items) {
            // The group id must parse as an integer or NumberFormatException is thrown.
            GroupCommands.getInstance().addDeviceToGroup(Integer.valueOf(deviceListView.floormap.getId()).intValue(), id);
        }
        selectDialog.dismissDialog();
    }

}
