/*
 * Runs when the user confirms the area-creation alert. It collects every stored device profile
 * that is not already a member of the group and opens a selection dialog over them, whose
 * confirmation is handled by DeviceSelectCallback.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;

import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

class DeviceSelectAction implements ConfirmDialog.ConfirmCallback {
    final AreaCreator owner;
    final String groupId;
    final Context context;

    DeviceSelectAction(AreaCreator owner, String groupId, Context context) {
        this.owner = owner;
        this.groupId = groupId;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // If the group is missing from the store, confirming does nothing and no dialog opens.
        if (DeviceStore.getInstance().devicesByKey.containsKey(this.groupId)) {
            GroupEntity2 gp = DeviceStore.getInstance().devicesByKey.get(this.groupId);
            Set<String> ids = gp.getDeviceIds();
            ArrayList<BaseEntity2> deviceList = new ArrayList<>();
            for (Map.Entry<String, Device> entry : DeviceStore.getInstance().profilesByKey.entrySet()) {
                // Membership is tested against the profile map's keys, so those keys must be the
                // same ids the group stores.
                if (!ids.contains(entry.getKey())) {
                    deviceList.add(entry.getValue());
                }
            }
            ItemSelectDialog selector = new ItemSelectDialog(this.context, 1, false, true, deviceList);
            selector.setSelectListener(new DeviceSelectCallback(this, selector));
            selector.showDialog();
        }
    }
}
