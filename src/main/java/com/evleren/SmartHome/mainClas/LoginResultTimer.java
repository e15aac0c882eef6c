/*
 * Delays the display of the login outcome, and its ticks do nothing. When the display time ends,
 * it stops the progress animation and hides the progress and status views. activity.loggingIn then
 * decides between a success toast that closes the login screen and a failure toast that reveals
 * the gateway hint and change-gateway views.
 */
package com.evleren.SmartHome.mainClas;

import android.os.CountDownTimer;
import android.view.View;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

class LoginResultTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginResultTimer(LoginActivity loginActivity, long displayTime, long count_time) {
        super(displayTime, count_time);
        this.activity = loginActivity;
    }

    @Override
    public void onTick(long arg0) {
    }

    @Override
    public void onFinish() {
        activity.progressAnimation.cancel();
        activity.loginProgress.setVisibility(View.GONE);
        activity.loginStatus.setVisibility(View.GONE);
        if (activity.loggingIn) {
            CommonUtils.showToast(activity, activity.getResources().getString(R.string.login_success));
            activity.finish();
        } else {
            activity.gatewayHintView.setVisibility(View.VISIBLE);
            activity.changeGatewayView.setVisibility(View.VISIBLE);
            CommonUtils.showToast(activity, activity.getResources().getString(R.string.login_failed));
        }
    }
}
