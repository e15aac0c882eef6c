/*
 * UI-thread task that shows the login activity's connecting dialog, creating the dialog on first
 * use and reusing the same instance afterwards.
 */
package com.evleren.SmartHome.mainClas;

import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

class ShowConnectingRunnable implements Runnable {
    final LanConnectionListener owner;

    ShowConnectingRunnable(LanConnectionListener lanConnectionListener) {
        this.owner = lanConnectionListener;
    }

    @Override
    public void run() {
        // Built only once; it cannot be cancelled with the back button or by touching outside it,
        // so it stays until code dismisses it.
        if (this.owner.activity.loadingDialog == null) {
            this.owner.activity.loadingDialog = new LoadingDialog(this.owner.activity, R.layout.dialog_loading1, this.owner.activity.getResources().getString(R.string.tcp_connecting));
            this.owner.activity.loadingDialog.setCancelable(false);
            this.owner.activity.loadingDialog.setCanceledOnTouchOutside(false);
        }
        this.owner.activity.loadingDialog.show();
    }
}
