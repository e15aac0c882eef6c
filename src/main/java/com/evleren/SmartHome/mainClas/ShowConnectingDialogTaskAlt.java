/*
 * Shows the same connecting dialog as ShowConnectingDialogTask for reconnect requests, building it
 * once into the activity's shared dialogHolder and reusing it afterwards.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.release.R;
import app.dialog.LoadingDialog;

class ShowConnectingDialogTaskAlt implements Runnable {
    final ShowConnectingDialogPosterAlt poster;

    ShowConnectingDialogTaskAlt(ShowConnectingDialogPosterAlt poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (poster.connectListener.activity.dialogHolder == null) {
            poster.connectListener.activity.dialogHolder = new LoadingDialog(poster.connectListener.activity,
                    R.layout.dialog_loading1, poster.connectListener.activity.getResources().getString(R.string.tcp_connecting));
            poster.connectListener.activity.dialogHolder.setCancelable(false);
            poster.connectListener.activity.dialogHolder.setCanceledOnTouchOutside(true);
        }
        // Called on each run, so a reused dialog appears again after ConnectSuccessHandler has
        // dismissed it.
        poster.connectListener.activity.dialogHolder.show();
    }
}
