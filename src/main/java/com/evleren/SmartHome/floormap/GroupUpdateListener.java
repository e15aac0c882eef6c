/*
 * Refreshes an AreaController when a successful group-membership change is reported for the group
 * it shows. Failures and changes to other groups are ignored.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupMemberNotifier;

class GroupUpdateListener implements GroupMemberNotifier.GroupMemberListener {
    final AreaController parent;

    GroupUpdateListener(AreaController parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        if (success && groupId.compareTo(parent.getGroupId()) == 0) {
            parent.refresh();
        }
    }
}
