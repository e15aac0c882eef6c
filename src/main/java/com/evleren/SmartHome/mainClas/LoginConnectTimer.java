/*
 * Countdown that polls the shared NettyClient connection on every tick and hides the login
 * activity's loading dialog as soon as a connection exists.
 */
package com.evleren.SmartHome.mainClas;

import android.os.CountDownTimer;
import android.util.Log;

import com.evleren.SmartHome.localLan.NettyClient;

class LoginConnectTimer extends CountDownTimer {
    final LoginActivity activity;

    LoginConnectTimer(LoginActivity loginActivity, long time, long count) {
        super(time, count);
        this.activity = loginActivity;
    }

    @Override
    public void onTick(long arg0) {
        Log.v("Login Activity ", "connect dialog tick1");

        if (NettyClient.getInstance().isConnected()) {
            Log.v("Login Activity ", "connect dialog tick2");
            activity.dismissLoadingDialog();
            // Cancels activity.connectTimer so that polling stops once connected; a cancelled
            // CountDownTimer never reaches onFinish.
            activity.connectTimer.cancel();
        }

    }

    @Override
    public void onFinish() {
        Log.v("Login Activity ", "connect dialog tick3");
        // At the deadline, the dialog is hidden only if a connection exists; otherwise it stays
        // shown.
        if (NettyClient.getInstance().isConnected()) {
            Log.v("Login Activity ", "connect dialog tick4");
            activity.dismissLoadingDialog();
        }
    }
}
