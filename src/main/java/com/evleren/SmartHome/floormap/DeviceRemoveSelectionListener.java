/*
 * Applies the choice made in the remove-device picker opened by DeviceListView: each confirmed id
 * is taken out of that view's group through GroupManager, then the picker is closed.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupManager;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;

import java.util.ArrayList;
import java.util.Collections;

class DeviceRemoveSelectionListener implements ItemSelectDialog.OnConfirmListener {


    final DeviceListView deviceListView;
    final ItemSelectDialog selectDialog;

    DeviceRemoveSelectionListener(DeviceListView listView, ItemSelectDialog dialog) {
        deviceListView = listView;
        selectDialog = dialog;
    }

    @Override
    public void onConfirm(ArrayList<String> items) {
        // Each id goes out in its own one-element set, so n selected devices mean n removeDevices
        // calls.
        for (String id : items) {
            GroupManager.getInstance().removeDevices(deviceListView.floormap, Collections.singleton(id));
        }
        selectDialog.dismissDialog();
    }

}
