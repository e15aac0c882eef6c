/*
 * Confirms the test duration chosen in the time-setting dialog. Minutes and seconds are combined
 * into seconds; a positive total becomes the owner's default, is displayed and closes the dialog.
 * A total of zero shows an error and leaves the dialog open.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class RepeaterTestClickListener implements View.OnClickListener {

	final RepeaterTestView owner;
	
	final Context context;
	
	RepeaterTestClickListener(RepeaterTestView owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		String minutesStr = owner.timeSettingDialog.getFirstValue();
		String secondsStr = owner.timeSettingDialog.getSecondValue();
		
		// e.g. "2" and "30" give 2*60 + 30 = 150 seconds.
		int secs = Integer.valueOf(minutesStr) * 60 + Integer.valueOf(secondsStr);
		
		if (secs > 0) {
			this.owner.defaultSecs = Integer.valueOf(minutesStr)*60 + Integer.valueOf(secondsStr);
			
			owner.showRemainTime(owner.defaultSecs);
			
			owner.timeSettingDialog.dismiss();
		} else {
			ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.alert_if_repeater_test_time_equals_zero));
		}
	}		
	
}
