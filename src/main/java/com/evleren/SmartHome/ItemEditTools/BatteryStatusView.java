/*
 * Builds the battery-status panel for one emergency-light device. It inflates the layout,
 * registers result listeners with the battery-status, battery-test, info and interval managers,
 * requests status and test history, and shows a spinner. updateStatus fills the labels, icons and
 * sorted test history from a Device, and ignores any device other than the one given at
 * construction. A swipe refresh clears the two loaded flags, repeats both requests and schedules a
 * delayed task. The listener objects are built with this view, and its package-private fields and
 * methods, such as the flags, the countdown timer and hideLoading, are open to them.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.base.command.BatteryStatusManager;
import app.core.base.command.BatteryTestManager;
import app.command.EmergencyLightInfoManager;
import app.command.IntervalManager;
import app.devicelist.Device;
import app.devicelist.TestRecord;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatteryStatusView implements SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    /**
     * Set false at construction and on each refresh. It is package-private, like historyLoaded, so
     * other classes in this package can read and set it; this class only ever resets it.
     */
    boolean statusLoaded;
    boolean historyLoaded;
    private List<String> groupTitles = new ArrayList<>();
    /**
     * The outer list stands for the single "test history" group. updateStatus clears it and adds
     * one inner list when the device reports a history, so it holds either zero or one entry.
     */
    List<List<TestRecord>> testHistory = new ArrayList<>();
    private View rootView;
    private ProgressBar progressBar;
    private RelativeLayout infoLayout;
    TextView statusText;
    TextView startTimeText;
    TextView testTimeLeft;
    private ImageView batteryIcon;
    private ImageView loadIcon;
    private AnimationDrawable batteryAnimation;
    private TextView remainCapacity;
    private TextView remainCapacityPercentage;
    private TextView timeToEmptyOrFull;
    private TextView loadCurrent;
    private TextView loadVoltage;
    private TextView loadStatus;
    private TextView timeLabel;
    RelativeLayout testingTimeLayout;
    private Device endpoint;
    /**
     * Gates the start-time and countdown refresh in updateStatus's testing branch; it is set true
     * at construction and never changed in this class.
     */
    boolean showStartTime;
    /**
     * Countdown for a running test. updateStatus cancels the previous timer before replacing it,
     * so two timers from this class never write testTimeLeft at once.
     */
    CountDownTimer testTimer;

    private MyExpandableListView testHistoryList;
    private HistoryListAdapter historyAdapter;
    SwipeRefreshLayout swipeContainer;

    public BatteryStatusView(Context ctx, Device endpointEntity) {
        context = ctx;
        endpoint = endpointEntity;
        statusLoaded=false;
        historyLoaded = false;
        showStartTime = true;
        // Inflated without a parent, so the layout stays detached until a caller adds getView() to
        // a container.
        rootView = LayoutInflater.from(ctx).inflate(R.layout.emergency_light_battery_status_view, null);
        progressBar = rootView.findViewById(R.id.loading);
        infoLayout = rootView.findViewById(R.id.info_layout);
        statusText = rootView.findViewById(R.id.status_text);
        testingTimeLayout = rootView.findViewById(R.id.testing_time_layout);
        startTimeText = rootView.findViewById(R.id.start_time_text);
        testTimeLeft = rootView.findViewById(R.id.test_time_left);
        batteryIcon = rootView.findViewById(R.id.battery_icon);
        loadIcon = rootView.findViewById(R.id.load_icon);
        remainCapacity = rootView.findViewById(R.id.remain_capacity);
        remainCapacityPercentage = rootView.findViewById(R.id.remain_capacity_percentage);
        timeLabel = rootView.findViewById(R.id.text6);
        timeToEmptyOrFull = rootView.findViewById(R.id.time_to_empty_or_full);
        loadCurrent = rootView.findViewById(R.id.load_current);
        loadVoltage = rootView.findViewById(R.id.load_voltage);
        loadStatus = rootView.findViewById(R.id.load_status);
        testHistoryList = rootView.findViewById(R.id.test_history_lv);
        // A single group title; expandGroup(0) in updateStatus relies on this one group at index
        // 0.
        groupTitles.add(ctx.getResources().getString(R.string.test_history));
        historyAdapter = new HistoryListAdapter(ctx, groupTitles, testHistory);
        testHistoryList.setAdapter(historyAdapter);
        testHistoryList.setOnGroupClickListener(new EmptyGroupClickListener(this,ctx));
        swipeContainer = rootView.findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(this);
        // The same colour repeated four times gives a single-colour refresh spinner.
        swipeContainer.setColorSchemeResources(android.R.color.holo_orange_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_orange_light);

        // All three manager registrations use the same key string, and each listener is built with
        // this view and the endpoint entity.
        BatteryStatusManager.getInstance().addListener("EmergencyLightBatteryStatusView", new StatusResultListener(this, endpointEntity));

        BatteryTestManager.getInstance().addListener("EmergencyLightBatteryStatusView", new HistoryResultListener(this, endpointEntity));

        EmergencyLightInfoManager.getInstance().addListener("EmergencyLightBatteryStatusView", new InfoResultListener(this, endpointEntity));

        // Interval listeners are added without a key; each replaces the one of its class.
        IntervalManager.getInstance().addListener(new IntervalNoticeListener(this, endpointEntity,ctx ));
        IntervalManager.getInstance().addListener(new IntervalUpdateListener(this, endpointEntity));
        IntervalManager.getInstance().addListener(new IntervalResultListener(this, endpointEntity));


        // Issued only after every listener above is registered; both requests use the endpoint id.
        BatteryStatusManager.getInstance().requestStatus(endpointEntity.getId());
        BatteryTestManager.getInstance().requestTests(endpointEntity.getId(), null);

        // Spinner shown and swipe disabled until hideLoading runs; this class never calls
        // hideLoading itself.
        showLoading();

    }

    @Override
    public void onRefresh() {
        // Shows the swipe spinner as active while the two requests are outstanding.
        swipeContainer.setRefreshing(true);
        // Both flags go back to false, the state the constructor starts in, before the requests
        // are repeated.
        historyLoaded = false;
        statusLoaded = false;
        BatteryStatusManager.getInstance().requestStatus(endpoint.getId());
        BatteryTestManager.getInstance().requestTests(endpoint.getId(), null);

        // A new Handler binds to the calling thread's looper, and RefreshDelayTask runs on it
        // after 1000 ms.
        new Handler().postDelayed(new RefreshDelayTask(this), 1000);
    }


    /**
     * Applies one Device snapshot to the panel in order: status text and time row by device
     * status, then the battery and load icons, the numeric readouts, and finally the sorted test
     * history.
     */
    void updateStatus(Device ep) {

        // Only snapshots whose id compares equal to the bound endpoint's id are applied; others
        // are logged and dropped.
        if (ep.getId().compareTo(endpoint.getId()) != 0) {
            Log.d("BatteryStatusView", "ep.getId()=" + ep.getId() + ",endpointEntity.getId()=" + endpoint.getId());
            return;
        }

        // In the testing state the start-time and countdown rows are shown; every other state
        // hides them.
        if ("testing".equals(ep.getDeviceStatus())) {
            testingTimeLayout.setVisibility(View.VISIBLE);
            statusText.setText(context.getResources().getString(R.string.testing));

            if (showStartTime && ep.getCurrentTest() != null) {
                // Start time is held in seconds and scaled to milliseconds for formatting, e.g.
                // 120 s becomes 120000 ms.
                startTimeText.setText(CommonUtils.formatDateTime(ep.getCurrentTest().getStartTime() * 1000L));
                if (testTimer != null) testTimer.cancel();
                // Time left is scaled from seconds to milliseconds with one-second ticks, e.g.
                // 5400 s gives a 5,400,000 ms countdown that first shows about 01:30:00.
                testTimer = new TestCountdownTimer(this, ep.getTestTimeLeft() * 1000, 1000);
                testTimer.start();
            }
            // A running test shows time-to-empty, like the working state.
            showTimeToEmpty(ep.getDeviceStatus(), ep.getBatteryStatus(), ep.getLoadStatus(), ep.getTimeToEmpty());

        } else {
            testingTimeLayout.setVisibility(View.GONE);

            // Only these five status strings set the text; any other value leaves statusText and
            // the time row as they were.
            if ("charging".equals(ep.getDeviceStatus())) {
                statusText.setText(context.getResources().getString(R.string.charging));
                showTimeToFull(ep.getDeviceStatus(), ep.getBatteryStatus(), ep.getLoadStatus(), ep.getTimeToFull());
            } else if ("working".equals(ep.getDeviceStatus())) {
                statusText.setText(context.getResources().getString(R.string.working));
                showTimeToEmpty(ep.getDeviceStatus(), ep.getBatteryStatus(), ep.getLoadStatus(), ep.getTimeToEmpty());
            } else if ("idle".equals(ep.getDeviceStatus())) {
                statusText.setText(context.getResources().getString(R.string.idle));
                timeLabel.setVisibility(View.GONE);
                timeToEmptyOrFull.setVisibility(View.GONE);
            } else if ("offline".equals(ep.getDeviceStatus())) {
                statusText.setText(context.getResources().getString(R.string.offline));
                timeLabel.setVisibility(View.GONE);
                timeToEmptyOrFull.setVisibility(View.GONE);
            } else if ("na".equals(ep.getDeviceStatus())) {
                statusText.setText(context.getResources().getString(R.string.na));
                timeLabel.setVisibility(View.GONE);
                timeToEmptyOrFull.setVisibility(View.GONE);
            }
        }

        setBatteryIcon(ep.getBatteryStatus(), ep.getCapacityPercentage());
        setLoadIcon(ep.getLoadStatus());


        // Readouts become "//" when the device is offline or any of the device, battery or load
        // statuses is "na". The two time helpers apply the same test and show a single "/".
        if ("offline".equals(ep.getDeviceStatus()) || "na".equals(ep.getDeviceStatus()) || "na".equals(ep.getBatteryStatus()) || "na".equals(ep.getLoadStatus())) {
            remainCapacity.setText("//");
            remainCapacityPercentage.setText("//");
            loadStatus.setText("//");
            loadCurrent.setText("//");
            loadVoltage.setText("//");
        } else {
            // Units are appended as shown, e.g. a remaining capacity of 1200 gives "1200 mA·h" and
            // a load voltage of 3700 gives "3700 mV".
            remainCapacity.setText(ep.getRemainCapacity() + " mA\u00b7h");
            remainCapacityPercentage.setText(ep.getCapacityPercentage() + "%");
            loadStatus.setText(ep.getLoadStatus());
            loadCurrent.setText(ep.getLoadCurrent() + " mA");
            loadVoltage.setText(ep.getLoadVoltage() + " mV");
        }

        // History is rebuilt on every update: the list is cleared first, then the sorted list is
        // added as group 0 when present.
        testHistory.clear();
        if (ep.getTestHistory() != null) {
            testHistory.add(sortTests(ep.getTestHistory()));
            Log.d("BatteryStatusView", "test count = " + testHistory.get(0).size());
        }
        // The adapter is notified and group 0 expanded even when no history came and the list is
        // empty.
        historyAdapter.notifyDataSetChanged();
        testHistoryList.expandGroup(0);
    }

    /**
     * Sorts the given list in place with DescendingComparator and returns that same list object,
     * not a copy.
     */
    private List<TestRecord> sortTests(List<TestRecord> list) {
        Collections.sort(list, new DescendingComparator(this));
        return list;
    }


    /**
     * Converts minutes to hours with one decimal, rounded half up by String.format in the default
     * locale, and appends the localized hours suffix. For example, 90 gives "1.5" and 100 gives
     * "1.7", each followed by the suffix.
     */
    private String formatHours(int time) {
        return String.format("%.1f", (float) time / 60f) + context.getResources().getString(R.string.hours);
    }

    /**
     * Maps "on" and "off" to their lamp images; anything else, including null, gets the "na" image
     * and is logged.
     */
    private void setLoadIcon(String loadStatus) {

        if ("on".equals(loadStatus)) {
            loadIcon.setImageResource(R.drawable.emergency_light_on);
        } else if ("off".equals(loadStatus)) {
            loadIcon.setImageResource(R.drawable.emergency_light_off);
        } else {
            loadIcon.setImageResource(R.drawable.na);
            Log.d("BatteryStatusView", String.valueOf(loadStatus));
        }
    }

    /**
     * Shows the time row labelled time-to-full. The value is a single "/" under the same
     * unavailable conditions updateStatus uses for "//", otherwise formatHours of the given
     * minutes.
     */
    private void showTimeToFull(String devstatus, String batterystatus, String loadstatus, int timeToFull) {
        timeLabel.setVisibility(View.VISIBLE);
        timeToEmptyOrFull.setVisibility(View.VISIBLE);
        timeLabel.setText(context.getResources().getString(R.string.label_time_to_full));

        if ("offline".equals(devstatus) || "na".equals(devstatus) || "na".equals(batterystatus) || "na".equals(loadstatus)) {
            timeToEmptyOrFull.setText("/");
        } else
            timeToEmptyOrFull.setText(formatHours(timeToFull));
    }

    /**
     * Same as showTimeToFull, but with the time-to-empty label and value.
     */
    private void showTimeToEmpty(String devstatus, String batterystatus, String loadstatus, int timeToEmpty) {
        timeLabel.setVisibility(View.VISIBLE);
        timeToEmptyOrFull.setVisibility(View.VISIBLE);
        timeLabel.setText(context.getResources().getString(R.string.label_time_to_empty));

        if ("offline".equals(devstatus) || "na".equals(devstatus) || "na".equals(batterystatus) || "na".equals(loadstatus)) {
            timeToEmptyOrFull.setText("/");
        } else
            timeToEmptyOrFull.setText(formatHours(timeToEmpty));
    }

    private void setBatteryIcon(String batteryStatus, int capacityPercent) {

        // Charging uses ten-point buckets counted upward: 0–9 gives charging_0_100, 10–19 gives
        // charging_10_100, and so on up to 90–99, while exactly 100 gets the full image. For
        // example, 47 falls in the 40 bucket.
        if ("charge".equals(batteryStatus)) {

            if (capacityPercent < 10) {
                batteryIcon.setImageResource(R.drawable.charging_0_100);
            } else if (capacityPercent < 20) {
                batteryIcon.setImageResource(R.drawable.charging_10_100);
            } else if (capacityPercent < 30) {
                batteryIcon.setImageResource(R.drawable.charging_20_100);
            } else if (capacityPercent < 40) {
                batteryIcon.setImageResource(R.drawable.charging_30_100);
            } else if (capacityPercent < 50) {
                batteryIcon.setImageResource(R.drawable.charging_40_100);
            } else if (capacityPercent < 60) {
                batteryIcon.setImageResource(R.drawable.charging_50_100);
            } else if (capacityPercent < 70) {
                batteryIcon.setImageResource(R.drawable.charging_60_100);
            } else if (capacityPercent < 80) {
                batteryIcon.setImageResource(R.drawable.charging_70_100);
            } else if (capacityPercent < 90) {
                batteryIcon.setImageResource(R.drawable.charging_80_100);
            } else if (capacityPercent < 100) {
                batteryIcon.setImageResource(R.drawable.charging_90_100);
            } else if (capacityPercent == 100) {
                batteryIcon.setImageResource(R.drawable.chargin_100_100);
            }

            // Charging images are started as animations, so the current drawable must be an
            // AnimationDrawable for this cast to succeed.
            batteryAnimation = (AnimationDrawable) batteryIcon.getDrawable();
            batteryAnimation.start();
        } else if ("discharge".equals(batteryStatus)) {

            // Discharging buckets are centred on each tens value: below 5 gives 0, 5–14 gives 10,
            // up to 85–94 giving 90, and 95 or more gives 100. For example, 47 shows the 50 image.
            if (capacityPercent < 5) {
                batteryIcon.setImageResource(R.drawable.h_discharging_0);
            } else if (capacityPercent < 15) {
                batteryIcon.setImageResource(R.drawable.h_discharging_10);
            } else if (capacityPercent < 25) {
                batteryIcon.setImageResource(R.drawable.h_discharging_20);
            } else if (capacityPercent < 35) {
                batteryIcon.setImageResource(R.drawable.h_discharging_30);
            } else if (capacityPercent < 45) {
                batteryIcon.setImageResource(R.drawable.h_discharging_40);
            } else if (capacityPercent < 55) {
                batteryIcon.setImageResource(R.drawable.h_discharging_50);
            } else if (capacityPercent < 65) {
                batteryIcon.setImageResource(R.drawable.h_discharging_60);
            } else if (capacityPercent < 75) {
                batteryIcon.setImageResource(R.drawable.h_discharging_70);
            } else if (capacityPercent < 85) {
                batteryIcon.setImageResource(R.drawable.h_discharging_80);
            } else if (capacityPercent < 95) {
                batteryIcon.setImageResource(R.drawable.h_discharging_90);
            } else
                batteryIcon.setImageResource(R.drawable.h_discharging_100);

        } else if ("full".equals(batteryStatus)) {
            // "full" reuses the 100 percent discharging image without looking at the percentage.
            batteryIcon.setImageResource(R.drawable.h_discharging_100);
        } else {
            // Any other battery status, including null, shows the "na" image and logs the value.
            batteryIcon.setImageResource(R.drawable.na);
            Log.d("BatteryStatusView", String.valueOf(batteryStatus));
        }

    }


    /**
     * Initial state: spinner visible, info hidden, and swipe refresh disabled so a pull cannot
     * start before the first load ends.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        swipeContainer.setEnabled(false);
    }

    /**
     * Reverses showLoading; package-private and final, and never called from within this class.
     */
    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        swipeContainer.setEnabled(true);

    }

    /**
     * Puts placeholder text in every readout and hides the testing rows; icons, time-label
     * visibility and history are left untouched.
     */
    final void showNoData() {
        statusText.setText(context.getResources().getString(R.string.na));
        testingTimeLayout.setVisibility(View.GONE);
        remainCapacity.setText("//");
        remainCapacityPercentage.setText("//");
        timeToEmptyOrFull.setText("//");
        loadStatus.setText("//");
        loadVoltage.setText("//");
        loadCurrent.setText("//");
    }

    /**
     * Root of the inflated layout, which the caller attaches to a container.
     */
    public View getView() {
        return rootView;
    }


}
