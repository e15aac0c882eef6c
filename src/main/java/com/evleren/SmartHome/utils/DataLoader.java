package com.evleren.SmartHome.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evleren.SmartHome.release.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.command.PowerConsumptionCmd;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.power.PowerRecord;
import app.stats.history.realtime.model.DeviceRealTimeModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads power consumption for the charts and draws it. A period is 0 for a day (one point per
 * hour), 1 for a month (one per day) or 2 for a year (one per month); its time is "yyyy-M-d",
 * "yyyy-M" or "yyyy". The source is 0 for one device and 2 for the whole gateway.
 */
public class DataLoader {

    public static final int SOURCE_DEVICE = 0;
    public static final int SOURCE_GATEWAY = 2;

    public interface DataCallback {
        void onDataLoaded(List<DeviceRealTimeModel> deviceRealTimeModels);
    }

    public interface ValuesCallback {
        void onValuesChanged(List<Entry> values);
    }

    /**
     * Type 0 is power consumption, 1 sensor events.
     */
    public static void initChart(Context context, LineChart chart, int type) {
        chart.setNoDataText(context.getResources().getString(R.string.no_data_available));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setGranularity(1f);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.setDrawGridBackground(false);
    }

    public static void clearChart(LineChart chart) {
        chart.setData(null);
        chart.invalidate();
    }

    /**
     * Asks the gateway for the device's power records over the period; the callback gets them
     * once the last page is in.
     */
    public static void loadHistory(Context context, int type, int source, Device endpoint, int period,
                                   String time, final DataCallback callback) {
        Calendar start = periodStart(period, time);
        Calendar end = (Calendar) start.clone();
        end.add(period == 0 ? Calendar.DAY_OF_MONTH : period == 1 ? Calendar.MONTH : Calendar.YEAR, 1);
        PowerConsumptionCmd.getInstance().setListener(new PowerConsumptionCmd.PowerConsumptionListener() {
            @Override
            public void onPowerRecordsResult(boolean success, List<PowerRecord> powerRecords, String devid, String epid) {
                List<DeviceRealTimeModel> models = new ArrayList<>();
                for (PowerRecord record : powerRecords) {
                    models.add(new DeviceRealTimeModel(record.getUtcHours() * 3600 * 1000, record.getPower()));
                }
                callback.onDataLoaded(models);
            }
        });
        PowerConsumptionCmd.getInstance().requestPowerRecords(Integer.parseInt(endpoint.getDeviceId()),
                endpoint.getMacAddr(), endpoint.getEndpointId(),
                start.getTimeInMillis() / 3600000, end.getTimeInMillis() / 3600000, 0);
    }

    /**
     * Reads the gateway's stored hourly consumption of the day, summed over its devices, off the
     * UI thread; the callback gets one value per hour, or none when nothing is stored for the day.
     */
    public static void loadPowerData(final Context context, int type, int source, Device endpoint, int period,
                                     String time, final ValuesCallback callback) {
        final Calendar day = periodStart(0, time);
        final String gatewayId = DeviceStore.getInstance().getGatewayId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                float[] hours = new float[24];
                SmartHomeDbHelper helper = new SmartHomeDbHelper(context, SmartHomeDbHelper.powerTableName);
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.query(SmartHomeDbHelper.powerTableName, SmartHomeDbHelper.hourColumns,
                        SmartHomeDbHelper.gatewayIdColumn + "=? and " + SmartHomeDbHelper.yearColumn + "=? and "
                                + SmartHomeDbHelper.monthColumn + "=? and " + SmartHomeDbHelper.dayColumn + "=?",
                        new String[]{gatewayId, "" + day.get(Calendar.YEAR), "" + (day.get(Calendar.MONTH) + 1),
                                "" + day.get(Calendar.DAY_OF_MONTH)}, null, null, null);
                boolean stored = false;
                while (cursor.moveToNext()) {
                    stored = true;
                    for (int h = 0; h < 24; h++) {
                        hours[h] += cursor.getFloat(h);
                    }
                }
                cursor.close();
                helper.close();
                List<Entry> values = new ArrayList<>();
                for (int h = 0; stored && h < 24; h++) {
                    values.add(new Entry(h, hours[h]));
                }
                callback.onValuesChanged(values);
            }
        }).start();
    }

    /**
     * Draws the values: from the gateway they are chart points already; a device's history is
     * summed into one point per hour, day or month of the period. With none the chart shows that
     * there is no data.
     */
    public static void load(Context context, LineChart chart, int type, List items, int source, Device endpoint,
                            int period, String time) {
        if (items.isEmpty()) {
            clearChart(chart);
            return;
        }
        List<Entry> entries = new ArrayList<>();
        if (source == SOURCE_GATEWAY) {
            entries.addAll((List<Entry>) items);
        } else {
            int field = period == 0 ? Calendar.HOUR_OF_DAY : period == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
            Calendar start = periodStart(period, time);
            int first = start.getActualMinimum(field);
            float[] sums = new float[start.getActualMaximum(field) - first + 1];
            Calendar at = Calendar.getInstance();
            for (DeviceRealTimeModel model : (List<DeviceRealTimeModel>) items) {
                at.setTimeInMillis(model.getTime());
                sums[at.get(field) - first] += model.getValue();
            }
            // Months count from 0 in Calendar; the chart shows them from 1 like days.
            int shift = period == 2 ? 1 : 0;
            for (int i = 0; i < sums.length; i++) {
                entries.add(new Entry(first + i + shift, sums[i]));
            }
        }
        LineDataSet dataSet = new LineDataSet(entries, context.getResources().getString(
                type == 0 ? R.string.power_consumption : R.string.events_of_sensor));
        dataSet.setColor(context.getResources().getColor(R.color.theme_orange));
        dataSet.setDrawValues(false);
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }

    private static Calendar periodStart(int period, String time) {
        String[] parts = time.trim().split("-");
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(Integer.parseInt(parts[0]), period < 2 ? Integer.parseInt(parts[1]) - 1 : 0,
                period == 0 ? Integer.parseInt(parts[2]) : 1);
        return start;
    }
}
