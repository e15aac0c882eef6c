/*
 * When the user confirms the alert, it shows the loading dialog, asks the cancel notifier to
 * cancel the dialog's group, cancels and restarts the shared timer, and closes the area dialog.
 */
package com.evleren.SmartHome.floormap;

import app.command.GroupCancelNotifier;
import app.dialog.AlertDialog2;

class ApplyNowConfirmListener implements AlertDialog2.ActionListener{

    final AreaDetailsDialog dialog;

    ApplyNowConfirmListener(AreaDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.loadingDialog.show();

        GroupCancelNotifier.getInstance().cancelGroup(dialog.group.getId());

        dialog.timer.cancel();
        dialog.timer.start();
        dialog.dismiss();
    }
}
