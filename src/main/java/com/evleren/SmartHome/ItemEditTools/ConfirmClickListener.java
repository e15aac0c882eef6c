/*
 * Confirms the ping dialog: when its input validates, it reports count, interval and timeout to
 * any listener, sends a ping with those values to the dialog's device, and dismisses the dialog.
 * Invalid input leaves the dialog open.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

import app.command.PingCommandManager;

class ConfirmClickListener implements View.OnClickListener {

	private final PingParamDialog dialog;

	ConfirmClickListener(PingParamDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.validateInput()) {
			if (dialog.listener != null) {
				dialog.listener.onParamsChanged(dialog.count, dialog.interval, dialog.timeout);
			}
			PingCommandManager.getInstance().sendPing(dialog.device.getDeviceId(),
					dialog.count, dialog.interval, dialog.timeout);
			dialog.dismiss();
		}
	}
}
