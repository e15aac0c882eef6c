/*
 * Click listener that does nothing except dismiss the PingParamDialog it was given.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final PingParamDialog dialog;

	DismissClickListener(PingParamDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
