package core.control.app.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.core.picker.DatePickerDialog;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.ItemEditTools.DeviceStatisticsChart;
import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.DataLoader;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import core.shared.app.adapter.AccountPopupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics tab: a chart of the gateway's power consumption (statistic type 0) or of its
 * sensors' events (1) over the day, month, year or week (period 0 to 3) the user picks, or, once a
 * device is chosen, that device's chart (DeviceStatisticsChart). The type, period and chosen devices
 * are kept across openings. The power chart asks the gateway for its power data of the period; a
 * power data file's import (68) or failure (69) redraws the chart from what is stored.
 */
public class ShareHandlers extends Fragment implements View.OnClickListener, ItemSelectDialog.OnConfirmListener,
        AdapterView.OnItemClickListener {
    /**
     * Static, so the type, period and chosen devices outlive the view and are shared by every
     * instance.
     */
    public static int statisticType = 0;
    public static int periodType = 0;
    /**
     * The devices the chart is limited to; null is the whole gateway.
     */
    public static ArrayList<Device> selectedData = null;
    /**
     * Replaced each time a view is created; the power data import sends 68 and 69 to it.
     */
    public static Handler statisticsHandler;
    /**
     * Indexed by period type.
     */
    private static final int[] PERIOD_NAMES = {R.string.day, R.string.month, R.string.year, R.string.week};

    private ViewGroup chartContainer;
    private TextView deviceText;
    private View gatewayChart;
    private TextView valueTitle;
    private TextView unitText;
    private TextView periodText;
    private TextView timeText;
    private LineChart chart;
    private String time;
    private List<Entry> values = new ArrayList<>();
    /**
     * Counts the reads; values that come after a newer read began (of another type, period or
     * time) are dropped.
     */
    private int reads;
    private ItemSelectDialog deviceSelector;
    private PopupWindow periodPopup;
    private DatePickerDialog timePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.statistics_fragment, container, false);
        chartContainer = (ViewGroup) rootView.findViewById(R.id.chart_container);
        deviceText = (TextView) rootView.findViewById(R.id.device_name);
        rootView.findViewById(R.id.choose_device_btn).setOnClickListener(this);
        gatewayChart = inflater.inflate(R.layout.device_statistics_chart, chartContainer, false);
        valueTitle = (TextView) gatewayChart.findViewById(R.id.value_title);
        unitText = (TextView) gatewayChart.findViewById(R.id.unit_text);
        periodText = (TextView) gatewayChart.findViewById(R.id.current_period);
        timeText = (TextView) gatewayChart.findViewById(R.id.current_time);
        gatewayChart.findViewById(R.id.period_layout).setOnClickListener(this);
        gatewayChart.findViewById(R.id.time_layout).setOnClickListener(this);
        chart = (LineChart) gatewayChart.findViewById(R.id.chart);
        // The time starts at today, and a new period resets it.
        time = CommonUtils.formatDate(CommonUtils.getCurrentMillis());
        DataLoader.initChart(getActivity(), chart, statisticType);
        // On the main looper, so reads and draws run on the UI thread. A message is ignored once
        // the fragment has no activity.
        statisticsHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if ((msg.what == 68 || msg.what == 69) && getActivity() != null) {
                    // Success and failure both redraw from what is stored.
                    readStatistics(statisticType, periodType);
                }
            }
        };
        // The labels are set first, then the gateway or device chart is picked, then the gateway
        // chart is loaded.
        updateTypeView(statisticType);
        refreshChart(periodType, selectedData);
        loadStatistics(statisticType, periodType);
        return rootView;
    }

    public void setStatisticType(int type) {
        statisticType = type;
    }

    /**
     * A new period starts at today.
     */
    public void setPeriodType(int period) {
        periodType = period;
        time = CommonUtils.formatDate(CommonUtils.getCurrentMillis());
    }

    public void updateTypeView(int type) {
        // Before the view exists only the static type is kept; the label follows on the next
        // onCreateView.
        if (valueTitle == null) {
            return;
        }
        valueTitle.setText(type == 0 ? R.string.power_consumption : R.string.events_of_sensor);
        unitText.setText(type == 0 ? "kW\u00b7h" : "");
    }

    /**
     * Power consumption is asked of the gateway for the period, and drawn from what is stored until
     * its answer comes; sensor events are drawn from the triggers stored. Without a time the chart
     * is cleared.
     */
    public void loadStatistics(int type, final int period) {
        // Before onCreateView there is no chart; only the static state changes.
        if (chart == null) {
            return;
        }
        periodText.setText(PERIOD_NAMES[period]);
        timeText.setText(time);
        // Power data is asked of the gateway only for a type 0 chart with a time. The read below
        // draws what is stored right away, and a 68 or 69 redraws it.
        if (type == 0 && time.length() > 0) {
            DataLoader.requestPowerData(period, time, 2);
        }
        readStatistics(type, period);
    }

    private void readStatistics(int type, final int period) {
        // Any read started later makes this one's result stale.
        final int read = ++reads;
        // Cleared at once, so a redraw before the result arrives shows an empty chart.
        values = new ArrayList<>();
        if (time.length() == 0) {
            drawValues(period);
            return;
        }
        DataLoader.loadPowerData(getActivity(), type, DataLoader.SOURCE_GATEWAY, null, period, time, new DataLoader.ValuesCallback() {
            @Override
            public void onValuesChanged(final List<Entry> loaded) {
                // The callback may come off the UI thread. Posting brings it back, and reads !=
                // read drops a stale result.
                statisticsHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (read == reads) {
                            values = loaded;
                            drawValues(period);
                        }
                    }
                });
            }
        });
    }

    /**
     * The whole gateway's chart, or the first chosen device's chart in its place.
     */
    public void refreshChart(int period, ArrayList<Device> devices) {
        // Without an activity the fragment is detached, and nothing is drawn.
        if (chart == null || getActivity() == null) {
            return;
        }
        chartContainer.removeAllViews();
        // Only the first chosen device is charted; the rest stay in selectedData.
        if (devices != null && !devices.isEmpty()) {
            deviceText.setText(devices.get(0).getName());
            chartContainer.addView(new DeviceStatisticsChart(getActivity(), statisticType, devices.get(0)).getRootView());
            return;
        }
        deviceText.setText(R.string.whole_gateway);
        // The gateway chart is inflated once and re-added; removeAllViews above frees it, since a
        // view can have only one parent.
        chartContainer.addView(gatewayChart);
        drawValues(period);
    }

    private void drawValues(int period) {
        if (values.isEmpty()) {
            DataLoader.clearChart(chart);
        } else {
            DataLoader.load(getActivity(), chart, statisticType, values, DataLoader.SOURCE_GATEWAY, null, period, time);
        }
    }

    /**
     * The gateway chart's period and time are picked as the device chart's are: a period from a
     * drop-down, which clears the time, then a time of that period from a date picker, which loads
     * the chart.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.period_layout) {
            ListView periodList = new ListView(getActivity());
            List<String> periods = new ArrayList<>();
            // Only day, month and year are offered, so week (3) is never picked here.
            for (int i = 0; i < 3; i++) {
                periods.add(getString(PERIOD_NAMES[i]));
            }
            periodList.setAdapter(new AccountPopupAdapter(getActivity(), R.layout.popup_list_item, periods));
            periodList.setOnItemClickListener(this);
            periodList.setDivider(null);
            periodPopup = new PopupWindow(periodList, (int) getResources().getDimension(R.dimen.x162), ViewGroup.LayoutParams.WRAP_CONTENT);
            periodPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Together with the background drawable, a touch outside closes the popup.
            periodPopup.setOutsideTouchable(true);
            periodPopup.showAsDropDown(periodText, 0, (int) getResources().getDimension(R.dimen.x10));
            return;
        }
        if (v.getId() == R.id.time_layout) {
            timePicker = new DatePickerDialog(getActivity(), periodType, time);
            // The picker's OK button comes back to this onClick as dialog_post_btn.
            timePicker.setOkListener(this);
            timePicker.show();
            return;
        }
        if (v.getId() == R.id.dialog_post_btn) {
            // Year (2) is "yyyy", month (1) adds "-M", and day (0) and week (3) add "-d" as well.
            time = timePicker.getYear() + (periodType == 2 ? "" : "-" + timePicker.getMonth())
                    + (periodType % 3 == 0 ? "-" + timePicker.getDay() : "");
            timePicker.dismiss();
            loadStatistics(statisticType, periodType);
            return;
        }
        // Any other click is the choose-device button.
        ArrayList<BaseEntity2> devices = new ArrayList<>();
        devices.addAll(DeviceStore.getInstance().profilesByKey.values());
        deviceSelector = new ItemSelectDialog(getActivity(), 4, true, true, devices);
        deviceSelector.updateTexts(getString(R.string.choose_device_for_statistics), getString(R.string.confirm));
        deviceSelector.setSelectListener(this);
        deviceSelector.showDialog();
    }

    @Override
    public void onConfirm(ArrayList<String> ids) {
        selectedData = new ArrayList<>();
        for (String id : ids) {
            selectedData.add(DeviceStore.getInstance().profilesByKey.get(id));
        }
        deviceSelector.dismissDialog();
        // Confirming with no device chosen leaves an empty list, which brings back the whole
        // gateway chart.
        refreshChart(periodType, selectedData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list rows are in PERIOD_NAMES order, so the row position is the period type.
        periodType = position;
        // The time is cleared and the chart is not reloaded until a time is picked in the date
        // picker.
        time = "";
        periodText.setText(PERIOD_NAMES[position]);
        timeText.setText(time);
        periodPopup.dismiss();
    }
}
