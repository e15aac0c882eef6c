/*
 * Refreshes the owning AreaController whenever a successful group status event reports exactly the
 * controller's current group id; failures and other groups are ignored.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupStatusNotifier;

/**
 * Callback object for group status event.
 *
 */
class GroupEventCallback implements GroupStatusNotifier.GroupStatusCallback {

    final AreaController owner;
    
    GroupEventCallback(final AreaController areaController) {
        owner = areaController;
    }
    
    @Override
    public void onGroupStatus(boolean success, String groupId) {
        if (success && (groupId.compareTo(owner.getGroupId()) == 0)) {
            owner.refresh();
        }
    }
}
