/*
 * Runs when the log query is confirmed. It shows a loading dialog with the querying message, then
 * passes that dialog to ScheduleLogRequester together with the request for logs starting at 0.
 */
package com.evleren.SmartHome.mainClas;

import app.command.ScheduleLogRequester;
import app.dialog.AlertDialog2;
import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

class QueryLogLoadingCallback implements AlertDialog2.ActionListener {
    final MainActivity activity;

    QueryLogLoadingCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAction() {
        LoadingDialog log = new LoadingDialog(this.activity
                , R.layout.dialog_loading1
                , this.activity.getResources().getString(R.string.querying_log_information));

        log.show();
        ScheduleLogRequester.getInstance().requestLogs(0, log);
    }
}
