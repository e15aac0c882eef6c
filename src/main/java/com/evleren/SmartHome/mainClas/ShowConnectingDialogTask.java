/*
 * Shows the connecting dialog, creating it only on first use and keeping it in the activity's
 * dialogHolder so later calls reuse it and ConnectSuccessHandler can dismiss it.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import com.evleren.SmartHome.release.R;
import app.dialog.LoadingDialog;

class ShowConnectingDialogTask implements Runnable {
    final ShowConnectingDialogPoster poster;

    ShowConnectingDialogTask(ShowConnectingDialogPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (poster.connectListener.activity.dialogHolder == null) {
            poster.connectListener.activity.dialogHolder = new LoadingDialog(poster.connectListener.activity,
                    R.layout.dialog_loading1, poster.connectListener.activity.getResources().getString(R.string.tcp_connecting));
            Log.d("test", "mainActivity");
            poster.connectListener.activity.dialogHolder.setCancelable(false);
            poster.connectListener.activity.dialogHolder.setCanceledOnTouchOutside(true);
        }
        // Shown on every run, whether just created or reused.
        poster.connectListener.activity.dialogHolder.show();
    }
}
