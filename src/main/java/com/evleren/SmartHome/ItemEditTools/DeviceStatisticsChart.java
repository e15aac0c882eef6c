/*
 * Builds a view with a line chart of one device's history: power consumption when the chart type
 * is 0, sensor events when it is 1. The user picks a period (day, month or year) from a popup and
 * a date from a picker. Each change rebuilds currentTime and reloads data, either from a saved
 * file or through DataLoader.loadHistory with a StatisticsDataCallback. The construction order is
 * inflate, set labels, then setupChart, which starts the first load, and finally create
 * refreshHandler. selectedPeriod, currentTime and refreshHandler are static, so every instance
 * shares them and the newest instance overwrites them.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.DataLoader;

import java.util.ArrayList;

public class DeviceStatisticsChart implements View.OnClickListener {
    TextView currentPeriodText;
    TextView currentTimeText;
    Context context;
    app.devicelist.Device endpoint;
    LineChart chart;
    PopupWindow periodPopup;
    /**
     * Refilled from string resources each time the period popup is built, so it never holds more
     * than the three period names.
     */
    ArrayList<String> periodOptions = new ArrayList<>();
    private ListView periodList;


    private TextView unitText;
    private View rootView;
    private ImageView progressImage;
    private int chartType;
    private app.common.core.picker.DatePickerDialog timePicker;
    private Animation progressAnimation;
    /**
     * These static fields are shared across instances; each constructor resets the period to day,
     * the time to the current formatted date, and replaces the handler.
     */
    public static Handler refreshHandler;
    public static int selectedPeriod;
    public static String currentTime;
    private TextView valueTitle;


    public DeviceStatisticsChart(Context ctx, int chartType, app.devicelist.Device endpoint) {
        this.context = ctx;
        this.endpoint = endpoint;
        this.chartType = chartType;
        // Because selectedPeriod is set to 0 just above, the label chain below always picks the
        // day label at construction.
        selectedPeriod = 0;
        currentTime = CommonUtils.formatDate(CommonUtils.getCurrentMillis());

        rootView = LayoutInflater.from(ctx).inflate(R.layout.device_statistics_chart, null);
        this.valueTitle = (TextView) rootView.findViewById(R.id.value_title);
        this.unitText = (TextView) rootView.findViewById(R.id.unit_text);
        this.currentPeriodText = (TextView) rootView.findViewById(R.id.current_period);
        this.currentTimeText = (TextView) rootView.findViewById(R.id.current_time);
        this.progressImage = (ImageView) rootView.findViewById(R.id.progress_img);
        this.progressAnimation = AnimationUtils.loadAnimation(ctx, R.anim.rotate);
        this.chart = (LineChart) rootView.findViewById(R.id.chart);

        // Type 0 shows power in kW·h, type 1 shows sensor events with no unit, and any other type
        // keeps the title and unit from the layout.
        if (chartType == 0) {
            this.valueTitle.setText(ctx.getResources().getString(R.string.power_consumption));
            unitText.setText("kW\u00b7h");
        } else if (chartType == 1) {
            this.valueTitle.setText(ctx.getResources().getString(R.string.events_of_sensor));
            unitText.setText("");
        }

        if (selectedPeriod == 0) {
            currentPeriodText.setText(ctx.getResources().getString(R.string.day));
        } else if (selectedPeriod == 1) {
            currentPeriodText.setText(ctx.getResources().getString(R.string.month));
        } else if (selectedPeriod == 2) {
            currentPeriodText.setText(ctx.getResources().getString(R.string.year));
        }
        currentTimeText.setText(currentTime);

        rootView.findViewById(R.id.period_layout).setOnClickListener(this);
        rootView.findViewById(R.id.time_layout).setOnClickListener(this);

        setupChart(chartType);

        // Created after setupChart, and given this instance; a later chart's constructor replaces
        // it for all users of the static field.
        refreshHandler = new RefreshHandler(this);
    }


    /**
     * 设置图表的信息
     */
    private void setupChart(int type) {
        // The chart is set up for its type first. If currentTime is empty the chart is cleared
        // instead of loaded.
        DataLoader.initChart(context, chart, type);
        if ("".equals(currentTime)) {
            DataLoader.clearChart(chart);
            Log.d("DeviceStatisticsChart", "current time is empty");
        } else {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.period_layout:
                // showPeriodPopup builds a new PopupWindow on each click, so the isShowing test
                // checks the fresh, not yet shown popup; it opens 10 dimension units below the
                // period label.
                showPeriodPopup();
                if (periodPopup != null && !periodPopup.isShowing()) {
                    int topMar = (int) context.getResources().getDimension(R.dimen.x10);
                    periodPopup.showAsDropDown(currentPeriodText, 0, topMar);
                }
                break;
            case R.id.time_layout:
                // The picker starts from the current period and time. Its OK button reports back
                // to this same onClick as dialog_post_btn, because this chart is its OK listener.
                timePicker = new app.common.core.picker.DatePickerDialog(context, selectedPeriod, currentTime);
                timePicker.setOkListener(this);
                timePicker.show();
                break;
            // Relies on timePicker set by the time_layout branch. The new time string replaces
            // currentTime and the label, then the picker closes and data reloads for that time.
            case R.id.dialog_post_btn:
                if (isProgressShowing()) {
                    hideProgress();
                }
                String cTime = buildTimeString(selectedPeriod);
                currentTime = cTime;
                currentTimeText.setText(cTime);
                timePicker.dismiss();
                loadData();
                break;
        }
    }


    /**
     * Creates a fresh list and popup each time. A tap on the list is handled by a
     * DropdownItemClickListener that holds this chart.
     */
    private void showPeriodPopup() {
        periodList = new ListView(context);
        periodOptions.clear();
        periodOptions.add(context.getResources().getString(R.string.day));
        periodOptions.add(context.getResources().getString(R.string.month));
        periodOptions.add(context.getResources().getString(R.string.year));
        core.shared.app.adapter.AccountPopupAdapter periodAdapter = new core.shared.app.adapter.AccountPopupAdapter(context, R.layout.popup_list_item, periodOptions);
        periodList.setAdapter(periodAdapter);
        periodList.setOnItemClickListener(new DropdownItemClickListener(this));
        periodList.setDivider(null);
        periodPopup = new PopupWindow(periodList, (int) context.getResources().getDimension(R.dimen.x162), ViewGroup.LayoutParams.WRAP_CONTENT);
        periodPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        periodPopup.setOutsideTouchable(true);
    }

    /**
     * Period 0 gives year-month-day, 1 gives year-month and 2 gives the year alone, joined with
     * "-" from the picker's strings. Any other period returns an empty string.
     */
    private String buildTimeString(int period) {
        String cTime = "";
        if (period == 0) {
            String year = timePicker.getYear();
            String month = timePicker.getMonth();
            String day = timePicker.getDay();
            cTime = year + "-" + month + "-" + day;
        } else if (period == 1) {
            String year = timePicker.getYear();
            String month = timePicker.getMonth();
            cTime = year + "-" + month;
        } else if (period == 2) {
            String year = timePicker.getYear();
            cTime = year;
        }
        return cTime;
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * The spinner is shown before either branch. When FileMessageFactory reports a file for this
     * period and time, saveFile is called with 3; otherwise history is requested from DataLoader.
     */
    private void loadData() {
        showProgress();
        if (core.control.app.util.FileMessageFactory.hasFile(context, selectedPeriod, currentTime)) {
            core.control.app.util.FileMessageFactory.saveFile(context, selectedPeriod, currentTime, 3);
        } else {
            requestData();
        }
    }

    final void requestData() {
        // Sends the current period and time with a callback bound to this chart, which later
        // receives the loaded models.
        DataLoader.loadHistory(context, 0, 0, endpoint, selectedPeriod, currentTime, new StatisticsDataCallback(DeviceStatisticsChart.this));
    }


    private void showProgress() {
        progressImage.setVisibility(View.VISIBLE);
        progressImage.setAnimation(progressAnimation);
    }

    /**
     * Clears the rotation before hiding; isProgressShowing reads only visibility, which onClick
     * uses before a reload.
     */
    final void hideProgress() {
        progressImage.clearAnimation();
        progressImage.setVisibility(View.GONE);
    }

    final boolean isProgressShowing() {
        return progressImage.getVisibility() == View.VISIBLE;
    }


}
