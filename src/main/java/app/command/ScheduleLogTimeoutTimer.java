/*
 * Countdown for a schedule-log request that gets no reply. When it finishes, it dismisses the
 * owner's progress dialog and shows the timeout message; with no dialog set it does nothing. Ticks
 * are ignored. ScheduleLogHandler cancels this timer when a reply arrives.
 */
package app.command;

import android.os.CountDownTimer;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class ScheduleLogTimeoutTimer extends CountDownTimer {
    ScheduleLogRequester owner;

    ScheduleLogTimeoutTimer(ScheduleLogRequester owner, long timeout, long tick){
        super(timeout, tick);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            String msg = MyApplication.getAppContext().getResources().getString(R.string.get_schedule_log_timeout);
            ResultDialogManager.getInstance().showMessage(false, msg);
        }
    }
}
