/*
 * Applies the choice made in the add-device picker opened by DeviceListView: each confirmed device
 * id is added to that view's group, then the picker is closed.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupMemberNotifier;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;

import java.util.ArrayList;

class DeviceAddSelectionListener implements ItemSelectDialog.OnConfirmListener {
    final DeviceListView deviceListView;
    final ItemSelectDialog selectDialog;

    DeviceAddSelectionListener(DeviceListView listView, ItemSelectDialog dialog) {
        deviceListView = listView;
        selectDialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        // One addDeviceToGroup call per id; an empty selection makes no call and only closes the
        // dialog.
        for (String id : items) {
            GroupMemberNotifier.getInstance().addDeviceToGroup(Integer.valueOf(deviceListView.floormap.getId()).intValue(), id);
        }
        selectDialog.dismissDialog();
    }
}
