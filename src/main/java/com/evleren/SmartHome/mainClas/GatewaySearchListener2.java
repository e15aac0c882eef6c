/*
 * Drives the gateway search dialog from connection receiver events. The first event shows a
 * searching progress dialog; the second refreshes the gateway list and dismisses that dialog. Both
 * callbacks ignore events unless their activity is the one currently in front.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.dialog.LoadingDialog;
import com.evleren.SmartHome.localLan.ConnectionReceiver;
import com.evleren.SmartHome.release.R;

class GatewaySearchListener2 implements ConnectionReceiver.ConnectionListener {
    final GatewayActivity activity;

    GatewaySearchListener2(GatewayActivity a_) {
        activity = a_;
    }

    @Override
    public void onFirstEvent() {
        if (activity != MyApplication.getCurrentActivity()) {
            return;
        }
        // The dialog is created once, made non-cancelable, and reused on later searches.
        if (activity.connectingDialog == null) {
            Log.v("gatewayActivity udp", "start dialog");
            activity.connectingDialog = new LoadingDialog(activity, R.layout.dialog_loading1,
                    MyApplication.getAppContext().getResources().getString(R.string.searching_for_gateways));
            activity.connectingDialog.setCancelable(false);
            activity.connectingDialog.setCanceledOnTouchOutside(false);
        }
        activity.connectingDialog.show();
    }

    @Override
    public void onSecondEvent() {
        if (activity != MyApplication.getCurrentActivity()) {
            return;
        }
        // refresh UI with newest gateway list
        activity.refreshGatewayList();

        // Skipped when no search dialog was ever created.
        if (activity.connectingDialog != null) {
            Log.v("gatewayActivity udp", "stop dialog");
            activity.connectingDialog.dismiss();
        }
    }
}
