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
        // When the time runs out, GatewayStateManager is asked for the devices' state whatever the owner is doing.
        GatewayStateManager.getInstance().requestStatus(1);

    }
}
