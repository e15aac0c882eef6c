package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import app.command.FileDownloadManager;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.github.mikephil.charting.charts.LineChart;

import core.control.app.util.RefreshHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard's power chart: the day's power data file the gateway gave is loaded by the refresh
 * button and drawn, exported to a file, and then deleted when the user agrees.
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
        try (Cursor c = helper.getReadableDatabase().query(SmartHomeDbHelper.powerTableName, null,
                SmartHomeDbHelper.gatewayIdColumn + "=?", new String[]{DeviceStore.getInstance().getGatewayId()}, null, null, null)) {
            return c.getCount();
        } finally {
            helper.close();
        }
    }

    @Test
    public void loadsTheDaysPowerDataExportsItAndDeletesItWhenAsked() throws Exception {
        LineChart chart = (LineChart) h.main.findViewById(R.id.line_chart);
        h.settle(300);
        assertNull("nothing stored yet", chart.getData());

        Calendar today = Calendar.getInstance();
        StringBuilder line = new StringBuilder("00124B0001A2B3D1\t1\t" + today.get(Calendar.YEAR) + "\t"
                + (today.get(Calendar.MONTH) + 1) + "\t" + today.get(Calendar.DAY_OF_MONTH));
        for (int hour = 0; hour < 24; hour++) line.append('\t').append(hour == 9 ? "1.5" : "0");
        File day = new File(FileDownloadManager.powerDataDir + CommonUtils.formatDate(CommonUtils.getCurrentMillis()));
        day.getParentFile().mkdirs();
        Files.write(day.toPath(), List.of(line.toString()));
        h.main.findViewById(R.id.pc_refresh).performClick();
        h.waitFor(() -> chart.getData() != null);
        assertEquals(1.5f, chart.getData().getDataSetByIndex(0).getValues().get(9).getY(), 0.001f);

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
        assertEquals(0, storedRows());
    }
}
