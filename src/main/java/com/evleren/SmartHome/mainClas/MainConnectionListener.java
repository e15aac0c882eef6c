/*
 * Receives TCP connection events and moves the resulting UI work onto the UI thread. A connect
 * start or reconnect request shows the connecting dialog; a successful result closes it and logs
 * in. Results and reconnects are ignored unless this activity is current, and failures and
 * disconnects do nothing here.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.localLan.TcpStateReceiver;

class MainConnectionListener implements TcpStateReceiver.TcpStateListener {
    final MainActivity activity;

    MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectStarted() {
        activity.runOnUiThread(new ShowConnectingDialogPoster(this));
    }

    @Override
    public void onTcpResult(boolean success) {
        if (activity != MyApplication.getCurrentActivity()) {
            return;
        }
        if (success) {
            activity.runOnUiThread(new ConnectSuccessHandler(this));
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnectRequested() {
        if (activity != MyApplication.getCurrentActivity()) {
            return;
        }
        activity.runOnUiThread(new ShowConnectingDialogPosterAlt(this));
    }
}
