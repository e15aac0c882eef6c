/*
 * Turns TCP connection events into UI changes on GatewayFragment. Reconnect and connect-start
 * events post runnables that show the fragment's shared errorDialog on the UI thread. A successful
 * result posts the dialog's dismissal and, once the fragment has loaded, opens LoginActivity in
 * admin state with the last gateway name. Disconnects and failed results change nothing here.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Intent;

import com.evleren.SmartHome.localLan.TcpStateReceiver;

class GatewayConnectionListener implements TcpStateReceiver.TcpStateListener {

    final GatewayFragment owner;

    GatewayConnectionListener(GatewayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReconnectRequested() {
        owner.getActivity().runOnUiThread(new ShowConnectingDialogAlt(this));
    }

    @Override
    public void onConnectStarted() {
        owner.getActivity().runOnUiThread(new ShowConnectingDialog(this));
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onTcpResult(boolean connectSuccess) {
        if (connectSuccess) {
            owner.getActivity().runOnUiThread(new DismissConnectingDialog(this));
            if (owner.loaded) {
                // The static login state is set before startActivity, so LoginActivity already
                // sees admin mode when it starts.
                LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
                Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
                intent.putExtra("gatewayName", owner.lastGatewayName);
                owner.startActivity(intent);
            }
        }
    }
}
