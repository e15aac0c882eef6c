/*
 * Runs on the UI thread after a successful TCP connect: it closes the connecting dialog, shows a
 * success toast and, in the operator account state, logs in again with the stored role. Role 2
 * logs in as operator, with or without the password by the stored setting; role 1 as admin; other
 * roles send no login.
 */
package com.evleren.SmartHome.mainClas;

import app.command.GatewayManager;
import app.device.store.ConnectionState;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

class ConnectSuccessHandler implements Runnable {
    final MainConnectionListener connectListener;

    ConnectSuccessHandler(MainConnectionListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void run() {
        // dialogHolder is created lazily by the connecting-dialog tasks, so it can still be null
        // here.
        if (connectListener.activity.dialogHolder != null) {
            connectListener.activity.dialogHolder.dismiss();
        }
        CommonUtils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getResources().getString(R.string.tcp_connect_success));

        if (LoginActivity.loginState == LoginActivity.ACCOUNT_OPERATOR) {
            if (ConnectionState.getInstance().getLoginRole() == 2) {
                if (ConnectionState.getInstance().isPasswordLoginDisabled()) {
                    GatewayManager.getInstance().loginWithoutPassword("operator", "no password");
                } else {
                    GatewayManager.getInstance().login("operator", ConnectionState.getInstance().getPassword());
                }
            } else if (ConnectionState.getInstance().getLoginRole() == 1) {
                GatewayManager.getInstance().login("admin", ConnectionState.getInstance().getPassword());
            }
        }
    }
}
