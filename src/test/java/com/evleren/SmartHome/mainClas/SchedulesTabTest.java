/*
 * Drives the schedules screen through an AppHarness that starts the app logged in. Each test taps
 * or sets views, then checks the JSON requests the gateway side received, the gateway's tables, or
 * the list as redrawn. The harness in h is built fresh before each test and stopped after it. The
 * helpers always look views up again rather than keep them, so every check reads the current
 * adapter and the newest dialog.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import app.device.store.DeviceStore;
import app.lib.core.schedule.ScheduleLogExporter;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The schedules tab against the gateway stand-in: the list with its active switch and the state
 * the gateway tells, a new schedule with the checks its dialog makes, removal, and the log export.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesTabTest {
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(5);
        // Waiting for one row makes sure the gateway's single seeded schedule has loaded before
        // any test touches the list.
        h.waitFor(() -> list().getCount() == 1);
    }

    @After
    public void stop() {
        h.stop();
    }

    /**
     * Looked up on each call, so callers see the list the shown fragment holds now.
     */
    private ListView list() {
        return (ListView) h.main.findViewById(R.id.fragment_layout).findViewById(R.id.listview);
    }

    /**
     * Asks the adapter for a new view with nothing to recycle, so the row reflects the adapter's
     * current data. This is why the waits below call row(0) again instead of reusing an earlier
     * view.
     */
    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    /**
     * Each click that opens a dialog makes it the latest one, so calling this right after the
     * click returns that dialog's views.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Returns the most recent matching request, or null when there is none. Because it does not
     * wait, a null result after settle can show that nothing was sent.
     */
    private JSONObject lastRequest(int commandid) {
        JSONObject last = null;
        for (JSONObject r : h.gateway.received()) if (r.optInt("commandid") == commandid) last = r;
        return last;
    }

    /** Picks hours and minutes in the time picker a time text opens. */
    private void pickTime(View timeText, int hour, int minute) {
        // The click opens a dialog with two wheels, and the wheels take item indexes. For example,
        // hour 7 and minute 30 come out as a start of 7*3600+30*60 = 27000 seconds in the request
        // below.
        timeText.performClick();
        View picker = dialog();
        ((AbstractWheel) picker.findViewById(R.id.first_wheel)).setCurrentItem(hour);
        ((AbstractWheel) picker.findViewById(R.id.second_wheel)).setCurrentItem(minute);
        picker.findViewById(R.id.dialog_post_btn).performClick();
    }

    @Test
    public void listsSchedulesSwitchesOneAndShowsTheStateTheGatewayTells() throws Exception {
        // The seeded schedule is named Evening, runs 18:00 - 23:00 and is active.
        View row = row(0);
        assertEquals("Evening", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("18:00 - 23:00", ((TextView) row.findViewById(R.id.schedule_time_text)).getText().toString());
        CheckBox active = (CheckBox) row.findViewById(R.id.schedule_active_check);
        assertTrue(active.isChecked());

        // Unchecking sends command 157 with the whole schedule, not only the flag. Its start of
        // 64800 is 18*3600, which matches the 18:00 shown.
        active.performClick();
        JSONObject set = h.request(157);
        assertEquals(0, set.getInt("active"));
        assertEquals(1, set.getInt("sceneid"));
        assertEquals(64800, set.getJSONObject("timesetting").getInt("start"));
        // The redrawn row and the gateway's stored schedule must both show active 0.
        h.waitFor(() -> !((CheckBox) row(0).findViewById(R.id.schedule_active_check)).isChecked());
        assertEquals(0, h.gateway.table().table("schedules").get("1").getInt("active"));

        // A pushed message with state 1 for schedule 1 must turn the box back on, so the row
        // follows the state the gateway reports.
        h.gateway.push(new JSONObject().put("commandid", 32775).put("scheduleid", 1).put("state", 1));
        h.waitFor(() -> ((CheckBox) row(0).findViewById(R.id.schedule_active_check)).isChecked());
    }

    /** Opens a new schedule's dialog and adds the plain scenes the store holds to it. */
    private View newScheduleWithAllScenes() {
        // The editor dialog is returned because the later list and picker dialogs replace it as
        // the latest dialog, so dialog() would no longer reach it.
        h.main.findViewById(R.id.add_layout).performClick();
        View editor = dialog();
        editor.findViewById(R.id.iv_add_dev).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first entry of the list dialog opens the scene picker, which becomes the
        // latest dialog.
        View picker = dialog();
        picker.findViewById(R.id.select_all_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
        return editor;
    }

    @Test
    public void createsAScheduleOnlyWithOneSceneAndAWindowThatEndsAfterItStarts() throws Exception {
        // The store holds one scene at this point, so select-all adds exactly one.
        View editor = newScheduleWithAllScenes();
        editor.findViewWithTag(19).performClick();
        pickTime(editor.findViewById(R.id.tv_start_time_input), 7, 30);
        // An end of 06:00 falls before the 07:30 start, so the post below must be refused.
        pickTime(editor.findViewById(R.id.tv_end_time_input), 6, 0);
        // Week position 1 and month position 0 are checked. The request later carries weeks [2]
        // and months [1], so grid positions are sent one-based.
        GridView weeks = (GridView) editor.findViewById(R.id.repeat_week);
        ((CheckBox) weeks.getAdapter().getView(1, null, weeks).findViewById(R.id.checkbox)).setChecked(true);
        GridView months = (GridView) editor.findViewById(R.id.repeat_month);
        ((CheckBox) months.getAdapter().getView(0, null, months).findViewById(R.id.checkbox)).setChecked(true);
        editor.findViewById(R.id.post_btn).performClick();
        // Settling gives the app time to send before the check confirms that no command 157 went
        // out.
        h.settle(200);
        assertNull("an end before the start is refused", lastRequest(157));

        // An end of 08:15 is after the start, so the second post is accepted with end 29700
        // seconds.
        pickTime(editor.findViewById(R.id.tv_end_time_input), 8, 15);
        ((CheckBox) editor.findViewById(R.id.schedule_active_check)).setChecked(true);
        editor.findViewById(R.id.post_btn).performClick();
        JSONObject set = h.request(157);
        JSONObject time = set.getJSONObject("timesetting");
        assertEquals(7 * 3600 + 30 * 60, time.getInt("start"));
        assertEquals(8 * 3600 + 15 * 60, time.getInt("end"));
        assertEquals("[2]", time.getJSONArray("weeks").toString());
        assertEquals("[1]", time.getJSONArray("months").toString());
        assertEquals(1, set.getInt("active"));

        // A second scene under key "2" means select-all now picks two scenes.
        SceneEntity2 morning = new SceneEntity2();
        morning.setId("2");
        morning.setName("Morning");
        DeviceStore.getInstance().statesByKey.put("2", morning);
        editor = newScheduleWithAllScenes();
        editor.findViewWithTag(19).performClick();
        editor.findViewById(R.id.post_btn).performClick();
        h.settle(200);
        // The count stays at one, the schedule accepted earlier, so no request went out for the
        // two-scene schedule.
        assertEquals("two scenes are refused", 1, h.gateway.received().stream().filter(r -> r.optInt("commandid") == 157).count());
    }

    @Test
    public void removesTheSelectedSchedules() throws Exception {
        h.main.findViewById(R.id.edit_layout).performClick();
        // The pause lets the edit bar appear before its select-all and delete views are clicked.
        h.settle(100);
        h.main.findViewById(R.id.group_edit_select_all_layout).performClick();
        h.main.findViewById(R.id.group_edit_delete).performClick();
        dialog().findViewById(R.id.dialog_post_btn).performClick();
        // Command 159 names the only schedule, and afterwards the list empties and the gateway's
        // table drops key "1".
        assertEquals(1, h.request(159).getInt("scheduleid"));
        h.waitFor(() -> list().getCount() == 0);
        assertFalse(h.gateway.table().table("schedules").containsKey("1"));
    }

    @Test
    public void exportsTheScheduleLogsFromTheMoreMenu() throws Exception {
        // Forty-five log rows for schedule 1 are seeded, each a minute after the one before.
        for (int id = 1; id <= 45; id++) {
            h.gateway.table().table("schedulelogs").put("" + id, new JSONObject().put("id", id).put("scheduleid", 1)
                    .put("action", "start").put("timestamp", 1735725600 + id * 60));
        }
        // Files left by earlier runs are deleted, because exported() takes whatever file it finds
        // first.
        File[] earlier = new File(ScheduleLogExporter.logDir).listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) earlier[i].delete();
        h.main.findViewById(R.id.more_layout).performClick();
        ((ListView) h.main.findViewById(R.id.sort_listview)).performItemClick(null, 0, 0);
        dialog().findViewById(R.id.dialog_post_btn).performClick();
        // A one-element array lets the lambda store the file it finds, since a lambda can only
        // capture effectively final locals.
        File[] files = new File[1];
        h.waitFor(() -> (files[0] = exported()) != null);
        // Forty-six lines are one header line plus the 45 seeded entries.
        assertEquals("a header and every entry", 46, Files.readAllLines(files[0].toPath()).size());
    }

    /**
     * Returns null while the directory is missing or empty, so waitFor keeps polling until the
     * export appears.
     */
    private static File exported() {
        File[] files = new File(ScheduleLogExporter.logDir).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }
}
