/*
 * When the countdown ends, it hides the heat map loading indicator and, if FloormapScreen's
 * refresh handler is set, sends that handler a message with what 65 and arg1 2. Ticks do nothing.
 */
package com.evleren.SmartHome.floormap;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

final class RefreshCountDownTimer extends CountDownTimer {
    RefreshCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millis) {
    }

    @Override
    public void onFinish() {
        HeatMapHelper.hideLoading();
        Message m = new Message();
        m.what = 65;
        m.arg1 = 2;
        Handler handler = FloormapScreen.refreshHandler;
        if (handler != null) {
            handler.sendMessage(m);
        }
    }
}
