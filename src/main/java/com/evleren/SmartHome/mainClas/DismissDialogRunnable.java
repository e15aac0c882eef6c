/*
 * Dismisses GatewayActivity's loading dialog if one exists; GatewayConnectListener posts it to the
 * UI thread after a successful TCP connection.
 */
package com.evleren.SmartHome.mainClas;

class DismissDialogRunnable implements Runnable {

    final GatewayConnectListener owner;

    DismissDialogRunnable(GatewayConnectListener gatewayConnectListener) {
        this.owner = gatewayConnectListener;
    }

    @Override
    public void run() {
        if (owner.activity.loadingDialog != null)
            owner.activity.loadingDialog.dismiss();
    }
}
