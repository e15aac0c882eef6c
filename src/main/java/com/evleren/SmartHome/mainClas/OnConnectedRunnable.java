/*
 * UI-thread task posted by LanConnectionListener after a TCP result; it hides the login activity's
 * loading dialog.
 */
package com.evleren.SmartHome.mainClas;

class OnConnectedRunnable implements Runnable {
    final LanConnectionListener owner;

    OnConnectedRunnable(LanConnectionListener lanConnectionListener) {
        this.owner = lanConnectionListener;
    }

    @Override
    public void run() {
        this.owner.activity.dismissLoadingDialog();
    }
}
