/*
 * Reacts to results from GroupMemberNotifier for an open AreaDetailsDialog. Only a successful
 * result for the dialog's own group, while the dialog is showing and has a device view, refreshes
 * that view and marks it as changed.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupMemberNotifier;

class ShowingSyncListener implements GroupMemberNotifier.GroupMemberListener {
    final AreaDetailsDialog owner;

    ShowingSyncListener(AreaDetailsDialog caller) { 
        owner = caller; 
    }

    @Override
    public void onResult(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        if (success && owner.isShowing()) {
            if (null != owner.devView) {
                // A compareTo result of 0 means the two group id strings are equal.
                if (groupId.compareTo(owner.group.getId()) == 0) {
                    owner.devView.refresh();
                    owner.devView.setChanged(true);
                }
            }
        }
    }
}
