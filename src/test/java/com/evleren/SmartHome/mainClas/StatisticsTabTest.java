/*
 * Checks the statistics screen's charts against records seeded into the gateway's tables before
 * login. Setup clears the static chart selection, leaves one device, seeds 150 hourly power rows
 * from 1 March 2026, then logs in and opens tab 6. Tests choose devices, periods and dates through
 * dialogs and a popup list, then read the LineChart's entries. Counting command 199 requests shows
 * how device records are paged. Command 0x1010011 requests with file type 8 show the period asked
 * for the gateway-wide data file.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import app.database.OccupancySensorTriggersStore;

import com.evleren.SmartHome.release.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import core.control.app.util.ShareHandlers;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The statistics tab against the gateway stand-in: a device and a period chosen, its power records
 * fetched in pages of 100 and drawn, and a period without records drawn as no data; the whole
 * gateway's power data file of the period picked, drawn; the sensor triggers stored, drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTabTest {
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        // The field is static, so a selection made in an earlier test would otherwise carry over.
        ShareHandlers.selectedData = null;
        h = new AppHarness().start();
        // the desk lamp alone, with 150 hourly records of 2 kWh from the first of March 2026 on
        h.gateway.table().table("devices").keySet().retainAll(List.of("1:1"));
        // clear() before set() gives local midnight of 1 March with no leftover time fields.
        // Dividing milliseconds by 3600000 gives the hour count that utctime holds.
        Calendar march = Calendar.getInstance();
        march.clear();
        march.set(2026, Calendar.MARCH, 1);
        long firstHour = march.getTimeInMillis() / 3600000;
        // 150 consecutive hours of 2000 each cover 1 March 00:00 through 7 March 05:00: six full
        // days plus six hours.
        for (int id = 1; id <= 150; id++) {
            h.gateway.table().table("power").put("" + id, new JSONObject().put("id", id).put("deviceid", 1).put("epid", 1)
                    .put("utctime", firstHour + id - 1).put("energy", 2000));
        }
        // Records are seeded before login, so the first load already sees them.
        h.logIn(0, "admin1234");
        h.selectTab(6);
    }

    @After
    public void stop() {
        h.stop();
    }

    private List<JSONObject> powerRequests() {
        return h.gateway.received().stream().filter(r -> r.optInt("commandid") == 199).collect(Collectors.toList());
    }

    @Test
    public void drawsAChosenDevicesRecordsOfAPeriodFetchedInPagesOfOneHundred() throws Exception {
        h.main.findViewById(R.id.choose_device_btn).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        picker.findViewById(R.id.select_all_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
        View chartView = h.main.findViewById(R.id.chart_container);
        LineChart chart = (LineChart) chartView.findViewById(R.id.chart);
        View progress = chartView.findViewById(R.id.progress_img);
        // Choosing the device makes one fetch for the default period, today, which has no records,
        // so the chart has no data.
        h.waitFor(() -> powerRequests().size() == 1 && progress.getVisibility() == View.GONE);
        assertNull("today has no records", chart.getData());

        chartView.findViewById(R.id.period_layout).performClick();
        ((ListView) shadowOf(h.app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        chartView.findViewById(R.id.time_layout).performClick();
        View datePicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) datePicker.findViewById(R.id.date_picker)).updateDate(2026, Calendar.MARCH, 15);
        datePicker.findViewById(R.id.dialog_post_btn).performClick();
        // March's 150 records take two pages of 100, so the third request overall starts at key
        // 100.
        h.waitFor(() -> powerRequests().size() == 3 && progress.getVisibility() == View.GONE);
        assertEquals(100, powerRequests().get(2).getInt("startkeyid"));

        // Each full day sums 24 records of 2, which is 48. 7 March holds six records, which is 12,
        // and from 8 March on the sum is 0.
        List<Entry> days = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals("a point a day of March", 31, days.size());
        assertEquals(48f, days.get(0).getY(), 0.001f);
        assertEquals(12f, days.get(6).getY(), 0.001f);
        assertEquals(0f, days.get(7).getY(), 0.001f);
    }

    private List<JSONObject> powerFileRequests() {
        return h.gateway.received().stream().filter(r -> r.optInt("commandid") == 0x1010011 && r.optInt("filetype") == 8)
                .collect(Collectors.toList());
    }

    /**
     * The month is a zero-based Calendar constant, as DatePicker.updateDate expects.
     */
    private void pickDate(View chartView, int year, int month, int day) {
        chartView.findViewById(R.id.time_layout).performClick();
        View datePicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) datePicker.findViewById(R.id.date_picker)).updateDate(year, month, day);
        datePicker.findViewById(R.id.dialog_post_btn).performClick();
    }

    @Test
    public void theGatewaysChartShowsItsPowerDataOnOpeningAndForAPeriodPicked() throws Exception {
        Calendar now = Calendar.getInstance();
        // Record 151 sits in the current hour with energy 3000, which draws as 3.
        h.gateway.table().table("power").put("151", new JSONObject().put("id", 151).put("deviceid", 1).put("epid", 1)
                .put("utctime", now.getTimeInMillis() / 3600000).put("energy", 3000));
        // Leaving the tab and coming back makes the chart load again with the new record.
        h.selectTab(1);
        h.selectTab(6);
        View chartView = h.main.findViewById(R.id.chart_container);
        LineChart chart = (LineChart) chartView.findViewById(R.id.chart);
        h.waitFor(() -> chart.getData() != null);
        // Points of the day view are indexed by hour, so the current hour's index holds 3.
        assertEquals("today's hour", 3f, chart.getData().getDataSetByIndex(0).getValues().get(now.get(Calendar.HOUR_OF_DAY)).getY(), 0.001f);

        chartView.findViewById(R.id.period_layout).performClick();
        ((ListView) shadowOf(h.app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        pickDate(chartView, 2026, Calendar.MARCH, 15);
        h.waitFor(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getValues().size() == 31);
        assertEquals("2026-03", ((TextView) chartView.findViewById(R.id.current_time)).getText().toString());
        Calendar march = Calendar.getInstance();
        march.clear();
        march.set(2026, Calendar.MARCH, 1);
        JSONObject asked = powerFileRequests().get(powerFileRequests().size() - 1);
        // The file request spans from the hour of 1 March to the hour of 1 April.
        assertEquals(march.getTimeInMillis() / 3600000, asked.getLong("start"));
        march.add(Calendar.MONTH, 1);
        assertEquals(march.getTimeInMillis() / 3600000, asked.getLong("end"));
        List<Entry> days = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(48f, days.get(0).getY(), 0.001f);
        assertEquals(12f, days.get(6).getY(), 0.001f);
        assertEquals(0f, days.get(7).getY(), 0.001f);
    }

    @Test
    public void eventsOfSensorDrawTheStoredTriggerCountsOfAWeekAcrossTheNewYear() throws Exception {
        // At 1 January 2025 10:00 local time, two triggers with counts 4 and 7 fall on that day,
        // and one with count 2 falls a day earlier, on 31 December.
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2025, Calendar.JANUARY, 1, 10, 0);
        long secs = at.getTimeInMillis() / 1000;
        OccupancySensorTriggersStore.getInstance(h.app).saveTriggers(List.of(
                new OccupancySensorTriggersStore.SensorTrigger("00124B0001A2B3D5", 1, 4, secs, secs + 600),
                new OccupancySensorTriggersStore.SensorTrigger("00124B0001A2B3D5", 1, 7, secs + 600, secs + 1200),
                new OccupancySensorTriggersStore.SensorTrigger("00124B0001A2B3D5", 1, 2, secs - 86400, secs - 85800)));
        h.main.findViewById(R.id.filter_layout).performClick();
        ((ListView) h.main.findViewById(R.id.sort_listview)).performItemClick(null, 1, 1);
        View chartView = h.main.findViewById(R.id.chart_container);
        LineChart chart = (LineChart) chartView.findViewById(R.id.chart);
        assertEquals("Week", ((TextView) chartView.findViewById(R.id.current_period)).getText().toString());

        // The week holding 1 January spans the new year.
        pickDate(chartView, 2025, Calendar.JANUARY, 1);
        h.waitFor(() -> chart.getData() != null);
        // Sunday 29 December 2024 to Saturday 4 January 2025
        assertEquals("Events of sensor", chart.getData().getDataSetByIndex(0).getLabel());
        // Index 2, 31 December, holds 2. Index 3, 1 January, holds 4+7 = 11. Every other day is 0.
        assertEquals(List.of(0f, 0f, 2f, 11f, 0f, 0f, 0f), chart.getData().getDataSetByIndex(0).getValues().stream()
                .map(Entry::getY).collect(Collectors.toList()));
    }
}
