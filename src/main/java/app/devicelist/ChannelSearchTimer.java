package app.devicelist;

import android.os.CountDownTimer;

import app.dialog.LoadingDialog;

/**
 * A search over the channels: when it ends, a switch that joined meanwhile moves the guide to the
 * joined step (9); otherwise the search count goes up and the guide offers another search (6),
 * or, after MAX_SEARCHES, only a start over (8).
 */
class ChannelSearchTimer extends CountDownTimer {
    /**
     * After the third search that finds no new switch, the guide offers only a start over.
     */
    static final int MAX_SEARCHES = 3;
    final SwitchGuide guide;
    final LoadingDialog loading;
    final int joinedBefore;

    ChannelSearchTimer(SwitchGuide guide, long millisInFuture, long countDownInterval, LoadingDialog loading) {
        super(millisInFuture, countDownInterval);
        this.guide = guide;
        this.loading = loading;
        // Switch count when the search starts. Any growth by the end means a switch joined
        // meanwhile.
        this.joinedBefore = guide.device.getGreenPowerIds().size();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        loading.dismiss();
        if (guide.device.getGreenPowerIds().size() > joinedBefore) {
            guide.showStep(9);
            return;
        }
        // The first and second empty searches lead to step 6, the third to step 8.
        guide.searchCount++;
        guide.showStep(guide.searchCount < MAX_SEARCHES ? 6 : 8);
    }
}
