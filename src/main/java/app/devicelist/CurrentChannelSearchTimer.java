package app.devicelist;

import android.os.CountDownTimer;

import app.dialog.LoadingDialog;

/**
 * The search on the current channel: when it ends, a switch that joined through the guide's
 * repeater meanwhile moves the guide to the joined step (9), otherwise to the next search (6).
 */
class CurrentChannelSearchTimer extends CountDownTimer {
    final SwitchGuide guide;
    final LoadingDialog loading;
    final int joinedBefore;

    CurrentChannelSearchTimer(SwitchGuide guide, long millisInFuture, long countDownInterval, LoadingDialog loading) {
        super(millisInFuture, countDownInterval);
        this.guide = guide;
        this.loading = loading;
        // Switch count when the search starts. A larger count at the end means a switch joined.
        this.joinedBefore = guide.device.getGreenPowerIds().size();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        loading.dismiss();
        // Unlike ChannelSearchTimer, this never counts searches or offers a start over.
        guide.showStep(guide.device.getGreenPowerIds().size() > joinedBefore ? 9 : 6);
    }
}
