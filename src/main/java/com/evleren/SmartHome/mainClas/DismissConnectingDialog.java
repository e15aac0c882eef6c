/*
 * Runs on the UI thread after a successful TCP connect and closes GatewayFragment's connecting
 * dialog if one was ever created.
 */
package com.evleren.SmartHome.mainClas;

class DismissConnectingDialog implements Runnable {

    final GatewayConnectionListener owner;

    DismissConnectingDialog(GatewayConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.errorDialog != null) {
            owner.owner.errorDialog.dismiss();
        }
    }
}
