package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.view.View;

import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.github.mikephil.charting.charts.LineChart;

import core.control.app.util.RefreshHelper;

import java.io.File;
import java.nio.file.Files;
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
 * The dashboard's power chart: the day's power data file, asked of the gateway stand-in on each
 * return to Home and by the refresh button, is stored and drawn, exported to a file, and then
 * deleted when the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardPowerTest {
    private AppHarness h;

    @Before
    public void start() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
    }

    @After
    public void stop() {
        h.stop();
    }

    private int storedRows() {
        SmartHomeDbHelper helper = new SmartHomeDbHelper(h.app, SmartHomeDbHelper.powerTableName);
        // Only this gateway's rows are counted. The helper is closed after each count.
        try (Cursor c = helper.getReadableDatabase().query(SmartHomeDbHelper.powerTableName, null,
                SmartHomeDbHelper.gatewayIdColumn + "=?", new String[]{DeviceStore.getInstance().getGatewayId()}, null, null, null)) {
            return c.getCount();
        } finally {
            helper.close();
        }
    }

    /** The power data files asked of the gateway, in order. */
    private List<JSONObject> powerFileRequests() {
        // Only requests with this commandid and filetype 8 count, in the order received.
        return h.gateway.received().stream().filter(r -> r.optInt("commandid") == 0x1010011 && r.optInt("filetype") == 8)
                .collect(Collectors.toList());
    }

    /** A power record of the desk lamp in the stand-in: energy (Wh) used in this hour of today. */
    private void record(int id, int hour, int energy) throws Exception {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        // utctime is whole hours since the epoch: the millis are divided by 3600000, which drops
        // the minutes, e.g. 1 700 000 000 000 ms gives 472222.
        h.gateway.table().table("power").put("" + id, new JSONObject().put("id", id).put("deviceid", 1).put("epid", 1)
                .put("utctime", at.getTimeInMillis() / 3600000).put("energy", energy));
    }

    @Test
    public void drawsTheDaysPowerDataAskedOfTheGatewayExportsItAndDeletesItWhenAsked() throws Exception {
        LineChart chart = (LineChart) h.main.findViewById(R.id.line_chart);
        View progress = h.main.findViewById(R.id.progress_pc_refreshing);
        h.waitFor(() -> !powerFileRequests().isEmpty() && progress.getVisibility() == View.GONE);
        Calendar today = Calendar.getInstance();
        // Only the hour is set to 0; minutes and seconds stay, but the division drops them, so
        // start is local midnight in hours and end is 24 hours later.
        today.set(Calendar.HOUR_OF_DAY, 0);
        assertEquals("the day shown", today.getTimeInMillis() / 3600000, powerFileRequests().get(0).getLong("start"));
        assertEquals(today.getTimeInMillis() / 3600000 + 24, powerFileRequests().get(0).getLong("end"));
        assertNull("the gateway has no records today", chart.getData());

        record(1, 9, 1500);
        h.main.findViewById(R.id.pc_refresh).performClick();
        h.waitFor(() -> chart.getData() != null);
        // 1500 Wh is drawn as 1.5 at index 9, the record's hour.
        assertEquals(1.5f, chart.getData().getDataSetByIndex(0).getValues().get(9).getY(), 0.001f);

        // back on Home the day is asked again, and stored in place of what was
        record(2, 10, 500);
        // Leaving Home and coming back asks for the day's file again. The chart is looked up
        // afresh afterwards.
        h.selectTab(4);
        h.selectTab(1);
        LineChart home = (LineChart) h.main.findViewById(R.id.line_chart);
        h.waitFor(() -> home.getData() != null && home.getData().getDataSetByIndex(0).getValues().get(10).getY() > 0);
        // Hour 9 still shows 1.5, so the stored rows were replaced by the new file, not added to
        // it.
        assertEquals(1.5f, home.getData().getDataSetByIndex(0).getValues().get(9).getY(), 0.001f);
        assertEquals(0.5f, home.getData().getDataSetByIndex(0).getValues().get(10).getY(), 0.001f);

        // The export directory is emptied first, so listFiles()[0] below is this export.
        File[] earlier = new File(RefreshHelper.powerExportDir).listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) earlier[i].delete();
        h.main.findViewById(R.id.pc_export).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // once the file is written the user is asked whether to delete the data
        h.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_text) != null
                && ShadowDialog.getLatestDialog().isShowing());
        List<String> exported = Files.readAllLines(new File(RefreshHelper.powerExportDir).listFiles()[0].toPath());
        assertEquals("a header and the day's row", 2, exported.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // Checked without waiting: the rows must be gone by the time the click returns.
        assertEquals(0, storedRows());
        h.waitFor(() -> home.getData() == null);
    }
}
