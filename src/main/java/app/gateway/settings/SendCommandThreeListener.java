/*
 * When the alert is confirmed, requests file 3 from the download manager, passing an empty string
 * as the second argument.
 */
package app.gateway.settings;

import app.command.FileDownloadManager;

import app.dialog.AlertDialog2;

class SendCommandThreeListener implements AlertDialog2.ActionListener {
    final SettingFragment owner;

    SendCommandThreeListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction() {
        FileDownloadManager.getInstance().requestFile(3,"");
    }
}
