/*
 * Builds the list of devices that can be added to the group being edited and opens a selection
 * dialog for them. A device from DeviceStore's profilesByKey is kept only if its key is not in the
 * owner's selectedKeys, its type code is outside a fixed exclusion set, and it has a sensorsByKey
 * entry that is not REMOVED. A device of type 257 is also dropped when any of its endpoints has
 * type 516. The picked ids go to SceneAddCallback.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.group.GroupEntity2;
import app.entity.BaseEntity2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class AddDevicesClickListener implements View.OnClickListener {
    final ItemEditMode owner;
    final Context context;
    final int index;
    AddDevicesClickListener(ItemEditMode owner, Context context, int index) {
        this.owner = owner;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ArrayList<BaseEntity2> deviceCandidates = new ArrayList<>();

        // group info
        ((GroupEntity2)owner.group).getDeviceIds();
        // find devices not in current group
        for(Iterator iterator = DeviceStore.getInstance().profilesByKey.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, Device> entryE = (Map.Entry<String, Device>) iterator.next();
            // Keys already selected are skipped, so only non-members are offered.
            if(owner.selectedKeys.contains(entryE.getKey())) continue;
            // Devices with any of these raw type codes from getDeviceType() are never offered.
            if((((Device) entryE.getValue()).getDeviceType() == 65534)
                || (((Device) entryE.getValue()).getDeviceType() == 260)
                || (((Device) entryE.getValue()).getDeviceType() == 65025)
                || (((Device) entryE.getValue()).getDeviceType() == 261)
                || (((Device) entryE.getValue()).getDeviceType() == 1)
                || (((Device) entryE.getValue()).getDeviceType() == 259)
                || (((Device) entryE.getValue()).getDeviceType() == 0)) continue;

            boolean removed = false;

            // A device with no sensorsByKey entry under its device id counts as removed, so only
            // devices with a known status other than REMOVED get past this step.
            if(DeviceStore.getInstance().sensorsByKey.containsKey(((Device) entryE.getValue()).getDeviceId())) {
                if (DeviceStore.getInstance().sensorsByKey.get(((Device) entryE.getValue()).getDeviceId()).getStatus() == DeviceStatus.REMOVED) {
                    removed = true;
                }
            }
            else {
                removed = true;
            }

            if(removed) continue;

            // The sensorsByKey entry read here exists, because devices without one were skipped
            // above. Each endpoint id must have a profilesByKey entry, since the result of get()
            // is used directly.
            if(((Device) entryE.getValue()).getDeviceType() == 257) {
                boolean petalLight = false;
                for (String s : DeviceStore.getInstance().sensorsByKey.get(((Device) entryE.getValue()).getDeviceId()).getEndpointIds()) {
                    if (DeviceStore.getInstance().profilesByKey.get(s).getDeviceType() == 516) {
                        petalLight = true;
                        break;
                    }
                }
                if(petalLight) continue;
            }

            // The candidate keeps its profile object from profilesByKey, not the sensorsByKey
            // entry.
            deviceCandidates.add(entryE.getValue());
        }

        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(context,
                1, false, true, deviceCandidates);
        // The dialog is passed to the callback so the callback can dismiss it after the confirm is
        // handled.
        itemSelectDialog.setSelectListener(new SceneAddCallback(this, itemSelectDialog));

        itemSelectDialog.showDialog();
    }
}
