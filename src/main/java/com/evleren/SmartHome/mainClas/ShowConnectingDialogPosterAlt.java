/*
 * Used for reconnect requests; from the UI thread it hands ShowConnectingDialogTaskAlt to
 * runOnUiThread, which runs it at once.
 */
package com.evleren.SmartHome.mainClas;

class ShowConnectingDialogPosterAlt implements Runnable {
    final MainConnectionListener connectListener;

    ShowConnectingDialogPosterAlt(MainConnectionListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void run() {
        connectListener.activity.runOnUiThread(new ShowConnectingDialogTaskAlt(this));
    }
}
