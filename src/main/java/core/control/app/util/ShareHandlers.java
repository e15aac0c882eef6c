package core.control.app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics tab: a chart of the gateway's power consumption of the day (statistic type 0) or
 * of sensor events (1), or, once a device is chosen, that device's chart (DeviceStatisticsChart),
 * whose period and time the user picks. The type, period and chosen devices are kept across
 * openings; a power data file's import (68) or failure (69) reloads the gateway's chart.
 */
public class ShareHandlers extends Fragment implements View.OnClickListener, ItemSelectDialog.OnConfirmListener {
    public static int statisticType = 0;
    public static int periodType = 0;
    /**
     * The devices the chart is limited to; null is the whole gateway.
     */
    public static ArrayList<Device> selectedData = null;
    public static Handler statisticsHandler;

    private ViewGroup chartContainer;
    private TextView deviceText;
    private View gatewayChart;
    private TextView valueTitle;
    private TextView unitText;
    private LineChart chart;
    private String time;
    private List<Entry> values = new ArrayList<>();
    private ItemSelectDialog deviceSelector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.statistics_fragment, container, false);
        chartContainer = (ViewGroup) rootView.findViewById(R.id.chart_container);
        deviceText = (TextView) rootView.findViewById(R.id.device_name);
        rootView.findViewById(R.id.choose_device_btn).setOnClickListener(this);
        gatewayChart = inflater.inflate(R.layout.device_statistics_chart, chartContainer, false);
        valueTitle = (TextView) gatewayChart.findViewById(R.id.value_title);
        unitText = (TextView) gatewayChart.findViewById(R.id.unit_text);
        chart = (LineChart) gatewayChart.findViewById(R.id.chart);
        time = CommonUtils.formatDate(CommonUtils.getCurrentMillis());
        ((TextView) gatewayChart.findViewById(R.id.current_period)).setText(R.string.day);
        ((TextView) gatewayChart.findViewById(R.id.current_time)).setText(time);
        DataLoader.initChart(getActivity(), chart, statisticType);
        statisticsHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 68 || msg.what == 69) {
                    loadStatistics(statisticType, periodType);
                }
            }
        };
        updateTypeView(statisticType);
        loadStatistics(statisticType, periodType);
        return rootView;
    }

    public void setStatisticType(int type) {
        statisticType = type;
    }

    public void setPeriodType(int period) {
        periodType = period;
    }

    public void updateTypeView(int type) {
        if (valueTitle == null) {
            return;
        }
        valueTitle.setText(type == 0 ? R.string.power_consumption : R.string.events_of_sensor);
        unitText.setText(type == 0 ? "kW\u00b7h" : "");
    }

    /**
     * Sensor events have no source the app reads yet, so their chart stays empty.
     */
    public void loadStatistics(int type, final int period) {
        values = new ArrayList<>();
        if (chart == null || type != 0) {
            refreshChart(period, selectedData);
            return;
        }
        DataLoader.loadPowerData(getActivity(), type, DataLoader.SOURCE_GATEWAY, null, 0, time, new DataLoader.ValuesCallback() {
            @Override
            public void onValuesChanged(final List<Entry> loaded) {
                chart.post(new Runnable() {
                    @Override
                    public void run() {
                        values = loaded;
                        refreshChart(period, selectedData);
                    }
                });
            }
        });
    }

    /**
     * The whole gateway's chart, or the first chosen device's chart in its place.
     */
    public void refreshChart(int period, ArrayList<Device> devices) {
        if (chart == null || getActivity() == null) {
            return;
        }
        chartContainer.removeAllViews();
        if (devices != null && !devices.isEmpty()) {
            deviceText.setText(devices.get(0).getName());
            chartContainer.addView(new DeviceStatisticsChart(getActivity(), statisticType, devices.get(0)).getRootView());
            return;
        }
        deviceText.setText(R.string.whole_gateway);
        chartContainer.addView(gatewayChart);
        if (values.isEmpty()) {
            DataLoader.clearChart(chart);
        } else {
            DataLoader.load(getActivity(), chart, statisticType, values, DataLoader.SOURCE_GATEWAY, null, 0, time);
        }
    }

    @Override
    public void onClick(View v) {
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
        refreshChart(periodType, selectedData);
    }
}
