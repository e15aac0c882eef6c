/*
 * Builds the repeater test-mode panel for one device. It shows a remaining time, starting at
 * 10:00, and a time picker that is opened from the time row. The button or its layout sends a test
 * time through RepeaterManager: 0 when a test is running, 30 otherwise. A RepeaterTestCallback
 * registered with RepeaterManager, a countdown timer and the picker's OK listener all receive this
 * view. The view's package-private flags, timers and widgets are shared state with those helpers,
 * and release() stops both timers and any running test.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.command.RepeaterManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.TimePickerDialog;

public class RepeaterTestView implements View.OnClickListener {


    RelativeLayout timeSettingLayout;
    private RelativeLayout buttonLayout;
    Button button;
    ImageView loadingImage;
    private Animation rotateAnimation;

    private Context context;

    Device device;
    TimePickerDialog timeSettingDialog;
    CountDownTimer timer;
    /**
     * 600 seconds, which showRemainTime displays as "10:00".
     */
    int defaultSecs = 10*60;
    private TextView remainTimeText;
    CountDownTimer testTimer;

    boolean testRunning = false;
    boolean started = false;
    boolean waiting = false;

    private View rootView;
    public RepeaterTestView(final Context context, BaseEntity2 baseEntity) {
        this.context = context;
        // The cast means the constructor requires a Device entity.
        device = (Device) baseEntity;
        rootView = LayoutInflater.from(context).inflate(R.layout.repeater_test_mode_view, null);

        timeSettingLayout = (RelativeLayout) rootView.findViewById(R.id.time_setting_layout);
        remainTimeText = (TextView) rootView.findViewById(R.id.remain_time_text);

        timeSettingDialog = new TimePickerDialog(context, defaultSecs, TimePickerDialog.MODE_MINUTE, 60, 60,
                R.layout.dialog_time_setting);
        timeSettingDialog.setOkListener(new RepeaterTestClickListener(this, context));

        showRemainTime(defaultSecs);

        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.button_layout);
        button = (Button) rootView.findViewById(R.id.button);
        loadingImage = (ImageView) rootView.findViewById(R.id.loading_img);

        timeSettingLayout.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        button.setOnClickListener(this);

        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // A 20-second timer with 1-second ticks; it is created here but not started, and release()
        // cancels it.
        testTimer = new RepeaterCountDownTimer(this, 20000L, 1000L, baseEntity);

        RepeaterManager.getInstance().addListener("RepeaterTestModeView", new RepeaterTestCallback(this, context, baseEntity));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_layout:
            case R.id.button:
                // Only onClick sets started and waiting, and it does so only when no test is
                // running.
                if (testRunning) {
                    RepeaterManager.getInstance().setTestTime(device.getId(), 0);
                } else {
                    started = true;
                    waiting = true;
                    RepeaterManager.getInstance().setTestTime(device.getId(), 30);
                }
                break;
            case R.id.time_setting_layout:
                timeSettingDialog.show();
                break;
        }
    }

    /**
     * Minutes are not wrapped into hours, so 605 shows as "10:05" and 3600 as "60:00".
     */
    final void showRemainTime(long secs)
    {
        long minute = secs/60;
        long second = secs%60;
        remainTimeText.setText(String.format("%02d", minute)+":"+String.format("%02d", second));
    }


    public View getView() {
        return rootView;
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops a running test as its end does (a test time of 0), and its timers.
     */
    public void release() {
        cancelTimer();
        // testTimer is cancelled whether or not it was started.
        testTimer.cancel();
        if (testRunning) {
            RepeaterManager.getInstance().setTestTime(device.getId(), 0);
        }
    }

    public boolean isTesting()
    {
        return testRunning;
    }

    /**
     * Disables the time row while a test runs, so the duration cannot change mid-test.
     */
    public void startLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setAnimation(rotateAnimation);
        button.setText(context.getResources().getString(R.string.stop_test_mode));
        timeSettingLayout.setEnabled(false);
    }
}
