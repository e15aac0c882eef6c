package com.evleren.SmartHome.utils;

import android.content.Context;
import android.database.Cursor;

import com.evleren.SmartHome.release.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.command.FileDownloadManager;
import app.command.PowerConsumptionCmd;
import app.database.OccupancySensorTriggersStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.power.PowerRecord;
import app.stats.history.realtime.model.DeviceRealTimeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Loads power consumption (or the gateway's sensor events) for the charts and draws it. A period is
 * 0 for a day (one point per hour), 1 for a month (one per day), 2 for a year (one per month) or 3
 * for a week (one per day); its time is "yyyy-M-d" (a week's: one of its days), "yyyy-M" or "yyyy".
 * The source is 0 for one device and 2 for the whole gateway.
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
        // Steps of 1 keep the x labels on whole hours, days or months.
        chart.getXAxis().setGranularity(1f);
        // The y axis always starts at zero.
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
        Calendar end = periodEnd(period, start);
        PowerConsumptionCmd.getInstance().setListener(new PowerConsumptionCmd.PowerConsumptionListener() {
            @Override
            public void onPowerRecordsResult(boolean success, List<PowerRecord> powerRecords, String devid, String epid) {
                List<DeviceRealTimeModel> models = new ArrayList<>();
                for (PowerRecord record : powerRecords) {
                    // UTC hours back to milliseconds, e.g. hour 2 is 7200000, for the Calendar
                    // buckets in load.
                    models.add(new DeviceRealTimeModel(record.getUtcHours() * 3600 * 1000, record.getPower()));
                }
                callback.onDataLoaded(models);
            }
        });
        // The device id must be numeric, since parseInt throws otherwise; start and end are hours
        // since the epoch, and the end is the first hour after the period.
        PowerConsumptionCmd.getInstance().requestPowerRecords(Integer.parseInt(endpoint.getDeviceId()),
                endpoint.getMacAddr(), endpoint.getEndpointId(),
                start.getTimeInMillis() / 3600000, end.getTimeInMillis() / 3600000, 0);
    }

    /**
     * Asks the gateway for its power data file of the period (start and end in hours); the download
     * is stored in the power table, and its import (68) or failure (69) tells the charts.
     */
    public static void requestPowerData(int period, String time, int transId) {
        Calendar start = periodStart(period, time);
        FileDownloadManager.getInstance().requestPmData(start.getTimeInMillis() / 3600000,
                periodEnd(period, start).getTimeInMillis() / 3600000, transId);
    }

    /**
     * Reads off the UI thread what is stored for the gateway over the period: type 0 the power table's
     * hourly consumption, type 1 the sensor triggers, each summed over the devices. The callback gets
     * one value per hour, day or month of the period (per day of a week, period 3), or none when
     * nothing is stored for it.
     */
    public static void loadPowerData(final Context context, final int type, int source, Device endpoint, final int period,
                                     String time, final ValuesCallback callback) {
        final Calendar start = periodStart(period, time);
        final Calendar last = periodEnd(period, start);
        // last is the period's final day; the week filter below keeps start to last inclusive.
        last.add(Calendar.DAY_OF_MONTH, -1);
        // Read on the calling thread before the worker starts.
        final String gatewayId = DeviceStore.getInstance().getGatewayId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One slot per point, picked by period: 24 hours, the month's days, 12 months or 7
                // week days.
                float[] sums = new float[new int[]{24, start.getActualMaximum(Calendar.DAY_OF_MONTH), 12, 7}[period]];
                boolean stored = false;
                if (type == 1) {
                    for (OccupancySensorTriggersStore.DailyTriggers day : OccupancySensorTriggersStore.getInstance(context)
                            .getTriggersBetween(date(start), date(last))) {
                        // Counts become floats so add() takes them like the hourly power values.
                        float[] slots = new float[day.getCounts().length];
                        for (int i = 0; i < slots.length; i++) {
                            slots[i] = day.getCounts()[i];
                        }
                        add(sums, period, start, day.getYear(), day.getMonth(), day.getDay(), slots);
                        stored = true;
                    }
                } else {
                    // a day is read by its date, a month by its year and month, a year by its year
                    String[] dateColumns = {SmartHomeDbHelper.yearColumn, SmartHomeDbHelper.monthColumn, SmartHomeDbHelper.dayColumn};
                    String where = SmartHomeDbHelper.gatewayIdColumn + "=?";
                    List<String> args = new ArrayList<>(Arrays.asList(gatewayId));
                    // Period 0 filters on year, month and day, 1 on year and month, 2 on year
                    // only; a week (3) filters only on the gateway and is trimmed by date below.
                    for (int i = 0; i < 3 - period; i++) {
                        where += " and " + dateColumns[i] + "=?";
                        // The parts are unpadded, as date() writes them.
                        args.add(date(start).split("-")[i]);
                    }
                    List<String> columns = new ArrayList<>(Arrays.asList(dateColumns));
                    columns.addAll(Arrays.asList(SmartHomeDbHelper.hourColumns));
                    SmartHomeDbHelper helper = new SmartHomeDbHelper(context, SmartHomeDbHelper.powerTableName);
                    Cursor cursor = helper.getReadableDatabase().query(SmartHomeDbHelper.powerTableName,
                            columns.toArray(new String[0]), where, args.toArray(new String[0]), null, null, null);
                    while (cursor.moveToNext()) {
                        Calendar at = (Calendar) start.clone();
                        // Columns 0 to 2 are year, month (from 1) and day, in dateColumns order;
                        // the hours follow from column 3.
                        at.set(cursor.getInt(0), cursor.getInt(1) - 1, cursor.getInt(2));
                        // A week can span two months or years, so its rows are read for the whole
                        // gateway and filtered here.
                        if (period == 3 && (at.before(start) || at.after(last))) {
                            continue;
                        }
                        float[] hours = new float[24];
                        for (int h = 0; h < 24; h++) {
                            hours[h] = cursor.getFloat(3 + h);
                        }
                        add(sums, period, start, cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), hours);
                        stored = true;
                    }
                    cursor.close();
                    helper.close();
                }
                List<Entry> values = new ArrayList<>();
                // With nothing stored the list stays empty rather than all zeros, so the chart
                // shows no data.
                for (int i = 0; stored && i < sums.length; i++) {
                    // Hours count from 0; days, months and week days count from 1.
                    values.add(new Entry(period == 0 ? i : i + 1, sums[i]));
                }
                // Called on the worker thread, so a callback that touches views must post to the
                // UI thread.
                callback.onValuesChanged(values);
            }
        }).start();
    }

    /**
     * Adds a day's hourly (24) or 10-minute (144) values to the period's points: to its hours for a
     * day, else to the day's own point of its month, year or week.
     */
    private static void add(float[] sums, int period, Calendar start, int year, int month, int day, float[] values) {
        Calendar at = (Calendar) start.clone();
        // month is 1-based here, while Calendar's months are 0-based.
        at.set(year, month - 1, day);
        // Point by period: unused for a day, then day of month, month of year, or days since the
        // week start, rounded so a daylight-saving hour does not shift it.
        int point = new int[]{0, day - 1, month - 1,
                Math.round((at.getTimeInMillis() - start.getTimeInMillis()) / 86400000f)}[period];
        for (int i = 0; i < values.length; i++) {
            // For a day, 144 ten-minute values fold into hours: value i goes to hour i*24/144,
            // e.g. 59 to hour 9; 24 hourly values map one to one.
            sums[period == 0 ? i * 24 / values.length : point] += values[i];
        }
    }

    private static String date(Calendar day) {
        // Unpadded, e.g. year-3-7; periodStart parses this same form.
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Draws the values: from the gateway they are chart points already; a device's history is
     * summed into one point per hour, day or month of the period. With none the chart shows that
     * there is no data.
     */
    public static void load(Context context, LineChart chart, int type, List items, int source, Device endpoint,
                            int period, String time) {
        // Either source shows no data when the list is empty.
        if (items.isEmpty()) {
            clearChart(chart);
            return;
        }
        List<Entry> entries = new ArrayList<>();
        if (source == SOURCE_GATEWAY) {
            entries.addAll((List<Entry>) items);
        } else {
            int field = period == 0 ? Calendar.HOUR_OF_DAY : period == 1 ? Calendar.DAY_OF_MONTH
                    : period == 3 ? Calendar.DAY_OF_WEEK : Calendar.MONTH;
            Calendar start = periodStart(period, time);
            int first = start.getActualMinimum(field);
            // Sized from the field's range: hours 0 to 23, the start month's days, months 0 to 11,
            // week days 1 to 7.
            float[] sums = new float[start.getActualMaximum(field) - first + 1];
            Calendar at = Calendar.getInstance();
            for (DeviceRealTimeModel model : (List<DeviceRealTimeModel>) items) {
                // Bucketed by the default time zone's field value.
                at.setTimeInMillis(model.getTime());
                // Week days are bucketed by DAY_OF_WEEK, so Sunday is always point 1, whatever the
                // locale's first day.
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

    /**
     * The first day of the period; a week (3) is the one that holds the day.
     */
    private static Calendar periodStart(int period, String time) {
        String[] parts = time.trim().split("-");
        Calendar start = Calendar.getInstance();
        // Clearing zeroes the time of day, so the start is midnight in the default time zone.
        start.clear();
        // Only the fields the period uses are read: a year needs no month, a month no day.
        start.set(Integer.parseInt(parts[0]), period != 2 ? Integer.parseInt(parts[1]) - 1 : 0,
                period % 3 == 0 ? Integer.parseInt(parts[2]) : 1);
        if (period == 3) {
            // Steps back to the locale's first day of the week; e.g. with Sunday first, a
            // Wednesday goes back 3 days.
            start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        }
        return start;
    }

    /**
     * The first day after the period.
     */
    private static Calendar periodEnd(int period, Calendar start) {
        Calendar end = (Calendar) start.clone();
        // Indexed by period: one day, month, year or week after start, e.g. a month's start gives
        // the first of the next month.
        end.add(new int[]{Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR, Calendar.WEEK_OF_YEAR}[period], 1);
        return end;
    }
}
