/*
 * Works as a delay: ticks do nothing, and when the time runs out it hides the owner's loading
 * indicator and shows the message as a short toast.
 */
package com.evleren.SmartHome.floormap;

import android.os.CountDownTimer;
import android.widget.Toast;

class ToastCountDownTimer extends CountDownTimer {
    final FloormapScreen owner;
    final String message;

    ToastCountDownTimer(FloormapScreen owner, long millisInFuture, long countDownInterval, String message) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        owner.hideLoading();
        Toast.makeText(FloormapScreen.activity, message, Toast.LENGTH_SHORT).show();
    }
}
