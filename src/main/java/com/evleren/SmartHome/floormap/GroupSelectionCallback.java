/*
 * Refreshes the owning AreaController when a group member transaction succeeds for exactly the
 * controller's current group id; the names, device id and transaction id are not used.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupMemberNotifier;

class GroupSelectionCallback implements GroupMemberNotifier.TransactionListener {

    final AreaController owner;
    
    GroupSelectionCallback(final AreaController areaController) {
        owner = areaController;
    }
    
    @Override
    public void onResult(boolean success, String groupId, String groupName, String deviceId,
                              String deviceName, int transId) {
        if (success && (groupId.compareTo(owner.getGroupId()) == 0)) {
            owner.refresh();
        }
    }
}
