/*
 * When the alert's action is confirmed, asks the file download manager for file 4, with an empty
 * second argument.
 */
package app.gateway.settings;

import app.command.FileDownloadManager;

import app.dialog.AlertDialog2;

class SendCommandFourListener implements AlertDialog2.ActionListener {
    final SettingFragment owner;

    SendCommandFourListener(SettingFragment owner){
        this.owner = owner;
    }

    @Override
    public void onAction() {
        FileDownloadManager.getInstance().requestFile(4,"");
    }
}
