/*
 * Runs on the UI thread and shows GatewayFragment's shared connecting dialog. The dialog is
 * created on first use as a non-cancelable LoadingDialog with the TCP connecting text; later runs
 * reuse that instance.
 */
package com.evleren.SmartHome.mainClas;

import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

class ShowConnectingDialog implements Runnable {

    final GatewayConnectionListener owner;

    ShowConnectingDialog(GatewayConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.errorDialog == null) {
            owner.owner.errorDialog = new LoadingDialog(owner.owner.getActivity(),
                    R.layout.dialog_loading1,
                    owner.owner.getResources().getString(R.string.tcp_connecting));
            owner.owner.errorDialog.setCancelable(false);
            owner.owner.errorDialog.setCanceledOnTouchOutside(false);
        }
        owner.owner.errorDialog.show();
    }
}
