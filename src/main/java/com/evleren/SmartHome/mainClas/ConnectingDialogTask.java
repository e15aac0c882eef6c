/*
 * Runnable that shows the activity's connecting progress dialog, creating it on first use and
 * reusing it afterwards.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.dialog.LoadingDialog;
import com.evleren.SmartHome.release.R;

class ConnectingDialogTask implements Runnable {
    final GatewayConnectListener owner;

    ConnectingDialogTask(GatewayConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dialog is created once and kept on the activity, so later runs only call show again.
        if (owner.activity.loadingDialog == null) {
            owner.activity.loadingDialog = new LoadingDialog(owner.activity, R.layout.dialog_loading1,
                    owner.activity.getResources().getString(R.string.tcp_connecting));
            Log.d("test","gateway");
            // Neither the back button nor touches outside the dialog can close it.
            owner.activity.loadingDialog.setCancelable(false);
            owner.activity.loadingDialog.setCanceledOnTouchOutside(false);
        }
        owner.activity.loadingDialog.show();
    }
}
