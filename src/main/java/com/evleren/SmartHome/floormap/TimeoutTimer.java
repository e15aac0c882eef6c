/*
 * A countdown used as a timeout for AreaDetailsDialog. The caller chooses the length and interval,
 * and ticks do nothing. When the time runs out, it closes the owner's loading dialog and shows a
 * failed "operation timeout" message through ResultDialogManager. Cancelling the timer before it
 * runs out means onFinish is never called, so no message appears.
 */
package com.evleren.SmartHome.floormap;

import android.os.CountDownTimer;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class TimeoutTimer extends CountDownTimer {
    final AreaDetailsDialog owner;

    TimeoutTimer(AreaDetailsDialog caller, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = caller; 
    }
    
    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        owner.loadingDialog.dismiss();
        ResultDialogManager.getInstance().showMessage(false, owner.context.getResources().getString(R.string.operation_timeout));
    }
};
