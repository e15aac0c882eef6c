/*
 * Refreshes the dialog's device list when a successful state result names its group, but only
 * while the dialog is showing and the device view exists.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupStateNotifier;

class GroupStateListener implements GroupStateNotifier.StateListener{
    final AreaDetailsDialog dialog;

    GroupStateListener(AreaDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result, String groupId) {
        if(!result || !dialog.isShowing() || dialog.devView == null)
            return;

        if(groupId.compareTo(dialog.group.getId()) == 0) {
            dialog.devView.refresh();
        }
    }
}
