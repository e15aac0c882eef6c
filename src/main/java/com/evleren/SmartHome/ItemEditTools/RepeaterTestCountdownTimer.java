/*
 * Visible countdown for a running repeater test: each tick shows the whole seconds left on the
 * owning view, and when it finishes it sends a test time of 0 for the entity.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.CountDownTimer;

import app.common.core.command.RepeaterManager;

class RepeaterTestCountdownTimer extends CountDownTimer {

	final RepeaterTestCallback owner;
	
	RepeaterTestCountdownTimer(RepeaterTestCallback owner, long secs, long millsinterval) {
		super(secs, millsinterval);
		this.owner = owner;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4500 ms left shows as 4.
		owner.owner.showRemainTime(millisUntilFinished / 1000);
	}


	@Override
	public void onFinish() {
		RepeaterManager.getInstance().setTestTime(owner.entity.getId(), 0);
	}

}
