/*
 * Reacts to a group-cancel result only when its group id matches the dialog's own group: it stops
 * the dialog's timeout timer and hides the loading dialog.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupCancelNotifier;

class ActionCancelListener implements GroupCancelNotifier.CancelListener{
    final AreaDetailsDialog dialog;

    ActionCancelListener(AreaDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result, String groupId) {
        if(groupId.compareTo(dialog.group.getId()) != 0)
            return;

        dialog.timer.cancel();

        dialog.loadingDialog.dismiss();
    }
}
