/*
 * Cleans up the floor maps after a group is deleted. On success it walks every map in
 * DeviceStore.roomsById and looks up each of the map's button ids in zonesById. Each type-2 button
 * whose base entity is the deleted group is removed through FloormapButtonManager, using the map's
 * key. Failed deletions change nothing.
 */
package com.evleren.SmartHome.floormap;

import app.command.AreaRemoveManager;
import app.command.FloormapButtonManager;
import app.device.store.DeviceStore;

import java.util.Map;

class GroupUpdateListener2 implements AreaRemoveManager.Callback {
    final FloormapScreen presenter;

    GroupUpdateListener2(FloormapScreen frag) { presenter = frag; }

    @Override
    public void onGroupDeleted(boolean success, String groupId, String groupName, String msg) {
        if (success) {
            // Remove every group button on any floor map that points at this group.
            for (Map.Entry<Integer, FloormapApp2> e1 : DeviceStore.getInstance().roomsById.entrySet()) {
                for (int buttonId : e1.getValue().getButtonIds()) {
                    // Button ids with no entry in zonesById are skipped.
                    if (DeviceStore.getInstance().zonesById.containsKey(buttonId)) {
                        SensorButton fb = DeviceStore.getInstance().zonesById.get(buttonId);
                        if (fb.getType() == 2) {
                            // For example, if map 5 holds buttons 10 and 11 and button 11 is type
                            // 2 with base id "g1", deleting "g1" calls removeButton(5, 11) and
                            // leaves button 10 alone.
                            if (groupId.equals(fb.getBaseEntityId()))
                                FloormapButtonManager.getInstance().removeButton(e1.getKey(), buttonId);
                        }
                    }
                }
            }
        }
    }
}
