package app.devicelist;

import android.os.CountDownTimer;

/**
 * Shows the joined state for a while, then moves the guide to its last step.
 */
class SwitchStep7Timer extends CountDownTimer {
    final SwitchGuide guide;

    SwitchStep7Timer(SwitchGuide guide, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.guide = guide;
    }

    /**
     * No work per tick; only the end matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Same target as SwitchStep7NextListener; the caller sets how long the wait is.
        guide.showStep(10);
    }
}
