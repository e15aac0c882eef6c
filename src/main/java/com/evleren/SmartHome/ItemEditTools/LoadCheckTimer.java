/*
 * Countdown used as the timeout for a load check. When it ends, it hides the progress bar, shows
 * "time out.", and re-enables the start button with the orange background that
 * StartTestClickListener had replaced.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.CountDownTimer;
import android.view.View;

import com.evleren.SmartHome.release.R;

class LoadCheckTimer extends CountDownTimer {
    final StartTestClickListener owner;
    LoadCheckTimer(StartTestClickListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // owner.owner is the LoadCheckView whose start button created this timer.
        owner.owner.progressBar.setVisibility(View.INVISIBLE);
        owner.owner.tipText.setText("time out.");
        owner.owner.startTestButton.setEnabled(true);
        owner.owner.startTestButton.setBackgroundResource(R.drawable.orange_round_solid);
        // Cancelling and nulling the shared field leaves the view with no timer reference. The
        // null test covers the case where the field was already cleared.
        if(owner.owner.loadTimer != null) {
            owner.owner.loadTimer.cancel();
            owner.owner.loadTimer = null;
        }
    }
}
