/*
 * Reacts to TCP state changes during login by posting dialog updates to the UI thread through
 * runOnUiThread. A connect start shows the loading dialog, a reconnect request shows the
 * connecting dialog, and any TCP result dismisses it.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.localLan.TcpStateReceiver;

class LanConnectionListener implements TcpStateReceiver.TcpStateListener {
    final LoginActivity activity;

    LanConnectionListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onConnectStarted() {
        activity.runOnUiThread(new ResetLoginStateRunnable(this));
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnectRequested() {
        // Ignored unless this login screen is the current activity, so a login screen in the
        // background shows no dialog.
        if (this.activity != MyApplication.getCurrentActivity()) {
            return;
        }
        this.activity.runOnUiThread(new ShowConnectingRunnable(this));
    }

    @Override
    public void onTcpResult(boolean result) {
        if (this.activity != MyApplication.getCurrentActivity()) {
            return;
        }
        // The dialog is dismissed whether result is true or false.
        this.activity.runOnUiThread(new OnConnectedRunnable(this));
    }
}
