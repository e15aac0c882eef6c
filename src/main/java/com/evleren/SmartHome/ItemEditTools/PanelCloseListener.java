/*
 * Retry action for the backup failure dialog: it hides the failure text, shows progress, requests
 * the backup information again and closes the dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.dialog.AlertDialog2;

class PanelCloseListener implements AlertDialog2.ActionListener {

	final BackupAndRecoveryView owner;
	
	PanelCloseListener(BackupAndRecoveryView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAction() {
		owner.loadFailureText.setVisibility(View.GONE);
		
		owner.showProgress();
		owner.requestBackupInfo();
		owner.alertDialog.dismiss();
	}

	
	
}
