/*
 * Already running on the UI thread, it passes ShowConnectingDialogTask to runOnUiThread, which
 * runs it at once.
 */
package com.evleren.SmartHome.mainClas;

class ShowConnectingDialogPoster implements Runnable {
    final MainConnectionListener connectListener;

    ShowConnectingDialogPoster(MainConnectionListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void run() {
        connectListener.activity.runOnUiThread(new ShowConnectingDialogTask(this));
    }
}
