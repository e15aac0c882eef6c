/*
 * Reacts to TCP connection events for GatewayActivity. When a connection starts, it posts a
 * connecting dialog. On success, and only while the activity is current, it dismisses the dialog
 * and shows a toast; if the activity was connecting, it also opens LoginActivity as admin with the
 * gateway name and finishes itself.
 */
package com.evleren.SmartHome.mainClas;

import android.content.Intent;

import com.evleren.SmartHome.localLan.TcpStateReceiver;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

class GatewayConnectListener implements TcpStateReceiver.TcpStateListener {

    final GatewayActivity activity;

    GatewayConnectListener(GatewayActivity gatewayActivity) {
        this.activity = gatewayActivity;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReconnectRequested() {
        // Returns in either case, so this event causes no action.
        if (activity != MyApplication.getCurrentActivity()) return;
    }

    @Override
    public void onConnectStarted() {
        activity.runOnUiThread(new ConnectingDialogTask(this));
    }

    @Override
    public void onTcpResult(boolean success) {
        // Results are ignored while another activity is in front.
        if (activity != MyApplication.getCurrentActivity()) return;

        if (success) {
            activity.runOnUiThread(new DismissDialogRunnable(this));

            CommonUtils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.tcp_connect_success));

            if (activity.connecting) {
                LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("gatewayName", activity.gatewayName);
                activity.startActivity(intent);
                // Finishing removes the gateway screen from the back stack after LoginActivity is
                // started.
                activity.finish();
            }
        }

    }
}
