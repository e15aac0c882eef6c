/*
 * Closes the area dialog when a successful deletion result names the dialog's own group. Failures,
 * other groups and a dialog that is not showing are ignored.
 */
package com.evleren.SmartHome.floormap;

import app.command.AreaRemoveManager;

class GroupResultListener implements AreaRemoveManager.Callback{
    final AreaDetailsDialog dialog;

    GroupResultListener(AreaDetailsDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onGroupDeleted(boolean result, String groupId, String groupName, String rspMsg) {
        if(!result || !dialog.isShowing())
            return;

        if(groupId.compareTo(dialog.group.getId()) == 0) {
            dialog.dismiss();
        }
    }
}
