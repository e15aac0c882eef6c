/*
 * A dialog action that shows the fragment's loading dialog and then starts a refresh through
 * RefreshHelper with the fragment's activity.
 */
package com.evleren.SmartHome.mainClas;

import app.dialog.AlertDialog2;
import core.control.app.util.RefreshHelper;

class RefreshCallback implements AlertDialog2.ActionListener {
    final MainFragment owner;
    RefreshCallback(MainFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onAction() {
        owner.showLoadingDialog();
        RefreshHelper.refresh(owner.activity);
    }
}
