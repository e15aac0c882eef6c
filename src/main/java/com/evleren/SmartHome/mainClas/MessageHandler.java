/*
 * Handler that dispatches messages by their what code to the main fragment. It reloads the list,
 * requests a power export again, or reports the result of writing power data to a file.
 */
package com.evleren.SmartHome.mainClas;

import android.os.Handler;
import android.os.Message;

import app.dialog.AlertDialog2;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class MessageHandler extends Handler {
    final MainFragment host;

    MessageHandler(MainFragment h_) {
        host = h_;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 70:
                host.reloadList();
                break;
            // Codes 68 and 69 take the same action, a new power export request.
            case 68:
                int conn = msg.arg1;
                host.requestPowerExport();
                break;
            case 69:
                int fail = msg.arg1;
                host.requestPowerExport();
                break;
            case 59:
                // power data written to fileName; ask whether to delete this gateway's power data stored in the app
                host.dismissLoadingDialog();
                String fileName = (String) msg.obj;
                AlertDialog2 clearGWPCAlert = new AlertDialog2(host.activity,
                        host.activity.getResources().getString(R.string.action_alert),
                        String.format(host.activity.getResources().getString(R.string.delete_gw_power_consumption_data_alert), fileName));
                // Confirming deletes this gateway's stored power data and then requests the export
                // again.
                clearGWPCAlert.setActionListener(new AlertConfirmListener(this));
                clearGWPCAlert.show();
                break;
            case 60:
                host.dismissLoadingDialog();
                // fileName was declared under case 59. The switch block shares one scope, so this
                // case assigns it without a new declaration.
                fileName = (String) msg.obj;
                // Shows a failure result naming the file that could not be written.
                ResultDialogManager.getInstance().showMessage(
                        false, String.format(host.getResources().getString(R.string.export_file_failed_msg), fileName));
                break;
            default:
                break;
        }
    }
}
