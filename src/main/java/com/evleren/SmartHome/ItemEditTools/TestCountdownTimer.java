/*
 * Countdown for a running battery test that writes the remaining time as hh:mm:ss into the owner's
 * testTimeLeft label on each tick and logs it.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.os.CountDownTimer;
import android.util.Log;

class TestCountdownTimer extends CountDownTimer {
    final BatteryStatusView owner;

    TestCountdownTimer(BatteryStatusView owner, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUtilFinished) {
        // For example, 3,725,000 ms left gives 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05".
        int hour = (int) millisUtilFinished / 1000 / 60 / 60;
        int min = (int) millisUtilFinished / 1000 / 60 % 60;
        int seconds = (int) millisUtilFinished / 1000 % 60;
        String t = String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", seconds);
        owner.testTimeLeft.setText(t);
        Log.d("BatteryStatusView", "t = " + owner.testTimeLeft.getText());
    }

    @Override
    public void onFinish() {
    }
}
