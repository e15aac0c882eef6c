package com.evleren.SmartHome.floormap;

import app.command.DeviceGroupNotifier;

class GroupUpdateCallback implements DeviceGroupNotifier.DeviceGroupCallback {

    final AreaController owner;
    
    GroupUpdateCallback(final AreaController areaController) {
        owner = areaController;
    }
    
    @Override
    public void onDeviceGroup(boolean success, String groupId, String groupName, String deviceId,
                              String deviceName, String msg) {
        // Refreshes only on success and only for the controller's current group id.
        if (success && (groupId.compareTo(owner.getGroupId()) == 0)) {
            owner.refresh();
        }
    }
}
