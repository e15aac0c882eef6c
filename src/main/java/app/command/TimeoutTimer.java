package app.command;

import android.os.CountDownTimer;

/**
 * Countdown whose only effect is on finish; tick callbacks are ignored.
 */
class TimeoutTimer extends CountDownTimer {

    final NetworkDeviceManager owner;

    TimeoutTimer(NetworkDeviceManager owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long milliSecUntilFinished) {
    }

    @Override
    public void onFinish() {
        // When the time runs out, StatusNotifier is set to state 1 whatever the owner is doing.
        StatusNotifier.getInstance().setState( 1);

    }
}
