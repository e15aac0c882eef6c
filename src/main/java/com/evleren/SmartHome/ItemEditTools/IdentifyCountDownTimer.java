/*
 * Drives a LightIdentifyDialog's identify countdown. Each tick shows the whole seconds remaining.
 * When the timer finishes, it sets the dialog's scan state to 2 and sends an identify call with 0
 * for the dialog's entity.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.CountDownTimer;

import app.command.GroupIdentifier;
import app.command.IdentifyManager;

class IdentifyCountDownTimer extends CountDownTimer
{

    IdentifyCountDownTimer(LightIdentifyDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.updateScanState(2);
        // Edit type 4 stops identify through IdentifyManager and type 2 through GroupIdentifier;
        // any other type only updates the state.
        if (owner.editType == 4) {
            IdentifyManager.getInstance().requestIdentify(owner.entity.getId(), 0);
        }
        else if (owner.editType == 2) {
            // GroupIdentifier takes an int, so the entity's string id must parse as an integer
            // here.
            GroupIdentifier.getInstance().identify(Integer.valueOf(owner.entity.getId()).intValue(), 0);
        }
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Integer division drops the fraction, so 4999 ms shows as 4.
        owner.showRemainingTime((int)(millisUntilFinished / 1000L));
    }

    final LightIdentifyDialog owner;
}
