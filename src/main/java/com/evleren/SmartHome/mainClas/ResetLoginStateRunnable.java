/*
 * UI-thread task posted by LanConnectionListener when a connection starts; it shows the login
 * activity's loading dialog.
 */
package com.evleren.SmartHome.mainClas;

class ResetLoginStateRunnable implements Runnable {
    final LanConnectionListener owner;

    ResetLoginStateRunnable(LanConnectionListener lanConnectionListener) {
        this.owner = lanConnectionListener;
    }

    @Override
    public void run() {
        this.owner.activity.showLoadingDialog();
    }
}
