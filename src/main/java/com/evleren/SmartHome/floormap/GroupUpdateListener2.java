package com.evleren.SmartHome.floormap;

import app.common.core.command.FloormapButtonCommand;
import app.common.core.command.GroupDeleteCommand;
import app.device.store.DeviceStore;

import java.util.Map;

class GroupUpdateListener2 implements GroupDeleteCommand.Callback {
    final FloormapFragment presenter;

    GroupUpdateListener2(FloormapFragment frag) { presenter = frag; }

    @Override
    public void onGroupDeleted(boolean success, String groupId, String groupName, String msg) {
        if (success) {
            // Remove every group button on any floor map that points at this group.
            for (Map.Entry<Integer, FloormapApp2> e1 : DeviceStore.getInstance().roomsById.entrySet()) {
                for (int buttonId : e1.getValue().getButtonIds()) {
                    if (DeviceStore.getInstance().zonesById.containsKey(buttonId)) {
                        FloormapButton fb = DeviceStore.getInstance().zonesById.get(buttonId);
                        if (fb.getType() == 2) {
                            if (groupId.equals(fb.getGroupId()))
                                FloormapButtonCommand.getInstance().removeButton(e1.getKey(), buttonId);
                        }
                    }
                }
            }
        }
    }
}
