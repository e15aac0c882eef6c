/*
 * Refreshes the owning AreaController after a successful group member result for exactly its
 * current group id; the names, device fields and message are not used.
 */
package com.evleren.SmartHome.floormap;

import app.command.RemoveGroupDeviceManager;

class GroupUpdateCallback implements RemoveGroupDeviceManager.Listener {

    final AreaController owner;
    
    GroupUpdateCallback(final AreaController areaController) {
        owner = areaController;
    }
    
    @Override
    public void onGroupMemberResult(boolean success, String groupId, String groupName, String deviceId,
                              String deviceName, String msg) {
        if (success && (groupId.compareTo(owner.getGroupId()) == 0)) {
            owner.refresh();
        }
    }
}
