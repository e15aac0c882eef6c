/*
 * Handles repeater test-mode responses for the owner's device. A successful reply with secs 0
 * returns the view to idle and stops both timers. A successful non-zero reply is accepted only
 * while waiting; it marks the test running, restarts the guard timer and, when started is set,
 * begins a visible countdown. Failures are logged to MessageRecorder and shown as a toast.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.common.core.command.RepeaterManager;
import app.entity.BaseEntity2;
import app.message.MessageRecorder;

import com.evleren.SmartHome.release.R;

class RepeaterTestCallback implements RepeaterManager.Callback {

	final RepeaterTestView owner;
	
	final Context context;
	
	final BaseEntity2 entity;
	
	RepeaterTestCallback(RepeaterTestView owner, Context context, BaseEntity2 entity) {
		this.owner = owner;
		this.context = context;
		this.entity = entity;
	}
	
	@Override
	public void onRsp(boolean success, String mac, int secs) {
		if (mac.compareTo(owner.device.getId()) != 0) {
			return;
		}
		
		if (success) {
			if (secs == 0) {
				owner.testRunning = false;
				owner.waiting = false;
				owner.loadingImage.clearAnimation();
				owner.loadingImage.setVisibility(View.GONE);
				owner.button.setText(context.getResources().getString(R.string.start_test_mode));
				
				owner.timeSettingLayout.setEnabled(true);
				
				owner.testTimer.cancel();
				
				// timer exists only if a countdown was started, so it may be null.
				if (owner.timer != null) {
					owner.timer.cancel();
					owner.timer = null;
				}
				
				owner.showRemainTime(owner.defaultSecs);
			} else {
				// Non-zero replies that arrive while not waiting are ignored.
				if (!owner.waiting) {
					return;
				}
				
				owner.testRunning = true;
				owner.startLoading();
				
				// Cancelling before starting makes the guard timer run again from its full
				// duration.
				owner.testTimer.cancel();
				owner.testTimer.start();
				
				if (owner.started) {
					// defaultSecs is in seconds, so it is multiplied by 1000 for milliseconds and
					// ticks once a second; e.g. 90 s gives 90000 ms.
					owner.timer = new RepeaterTestCountdownTimer(this, owner.defaultSecs*1000, 1000);
					owner.timer.start();
				}
			}
		} else {
			String errorMsg = null;
			// secs 0 marks a failed stop and any other value a failed start, which selects the
			// message.
			if (secs == 0) {
				errorMsg = String.format(context.getResources().getString(R.string.stop_repeater_test_mode_failed_msg), entity.getName());
			} else {
				errorMsg = String.format(context.getResources().getString(R.string.start_repeater_test_mode_failed_msg), entity.getName());
			}
			MessageRecorder.getInstance().addMessage(errorMsg, 1);
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

}
