/*
 * Same steps as ShowConnectingDialog, used for reconnect requests. It shows the fragment's shared
 * non-cancelable connecting dialog on the UI thread and creates it only if none exists yet.
 */
package com.evleren.SmartHome.mainClas;

import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

class ShowConnectingDialogAlt implements Runnable {

    final GatewayConnectionListener owner;

    ShowConnectingDialogAlt(GatewayConnectionListener owner) {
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
