/*
 * Guard timer for a repeater test. When it finishes while the owner still marks a test as running,
 * it clears started and sends a test time of 30 for the entity. onTick does nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.CountDownTimer;

import app.common.core.command.RepeaterManager;
import app.entity.BaseEntity2;

class RepeaterCountDownTimer extends CountDownTimer {

	final RepeaterTestView owner;
	
	final BaseEntity2 entity;
	
	RepeaterCountDownTimer(RepeaterTestView owner, long secs, long millisInFuture, BaseEntity2 entity) {
		super(secs, millisInFuture);
		this.owner = owner;
		this.entity = entity;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		
	}

	@Override
	public void onFinish() {
		if (owner.testRunning) {
			owner.started = false;
			RepeaterManager.getInstance().setTestTime(entity.getId(), 30);
		}
	}

}
