/*
 * Exercises the settings screen through an AppHarness. Most tests log in with a chosen account row
 * and password, and the reset test starts at the gateway list instead. Rows of the account, tools,
 * gateway, log and connect lists open dialogs or actions. The tests then check the requests sent
 * by command id, the ConnectionState singleton, dialog texts and stored preferences. Between steps
 * the received list is cleared, so later lookups match only requests sent after that point.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.FileDownloadManager;
import app.command.OtaScheduleManager;
import app.device.store.ChannelHolder;
import app.device.store.ConnectionState;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab against the gateway stand-in: accounts, the gateway's clock, information and
 * network mode, backup settings, log settings and log files, the manual connection and ping, and
 * device firmware schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    /**
     * Stays null until openTab or a test assigns it.
     */
    private AppHarness h;

    /**
     * Row 0 is the admin account with admin1234 and row 1 the operator with oper1234, as the tests
     * use them.
     */
    private void openTab(int accountRow, String password) throws Exception {
        h = new AppHarness().startLoggedIn(accountRow, password);
        h.selectTab(7);
    }

    @After
    public void stop() {
        // The null check covers a test that failed before the harness was built.
        if (h != null) h.stop();
    }

    private void tap(int listId, int row) {
        ListView list = (ListView) h.main.findViewById(listId);
        list.performItemClick(null, row, row);
    }

    /**
     * Returns an empty string for a row the list does not have yet, so polling waits compare text
     * instead of throwing while the list is still short.
     */
    private String row(int listId, int row) {
        ListView list = (ListView) h.main.findViewById(listId);
        return row < list.getCount() ? list.getAdapter().getItem(row).toString() : "";
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return h.main.getString(id);
    }

    /**
     * Scans a copy, so requests added while it loops cannot disturb the iteration.
     */
    private JSONObject lastRequest(int commandid) {
        JSONObject last = null;
        for (JSONObject req : new ArrayList<>(h.gateway.received())) {
            if (req.optInt("commandid") == commandid) last = req;
        }
        return last;
    }

    @Test
    public void adminTurnsOperatorPasswordLoginOffAndOnAndSwitchesToTheOperator() throws Exception {
        openTab(0, "admin1234");
        // The admin sees four account rows, and password login starts out disabled.
        assertEquals(4, ((ListView) h.main.findViewById(R.id.account_listview)).getCount());
        assertTrue(ConnectionState.getInstance().isPasswordLoginDisabled());
        // Row 1 toggles password login. Turning it on sends command 105 with action 3 and nopwd 0,
        // and the wait checks both the stored flag and the row's text.
        tap(R.id.account_listview, 1);
        JSONObject off = h.request(105);
        assertEquals(3, off.getInt("action"));
        assertEquals(0, off.getInt("nopwd"));
        h.waitFor(() -> !ConnectionState.getInstance().isPasswordLoginDisabled() && row(R.id.account_listview, 1).endsWith(string(R.string.on)));

        // With password login on, the operator needs the login screen.
        tap(R.id.account_listview, 2);
        // While password login is on, choosing the operator opens the login screen, which is
        // finished to return to the main screen.
        h.waitFor(() -> h.top instanceof LoginActivity);
        h.top.finish();
        h.waitFor(() -> h.top == h.main);

        h.gateway.received().clear();
        // Toggling again sends nopwd 1, which disables password login once more.
        tap(R.id.account_listview, 1);
        assertEquals(1, h.request(105).getInt("nopwd"));
        h.waitFor(() -> ConnectionState.getInstance().isPasswordLoginDisabled());
        // With password login off, choosing the operator logs in straight away with command 101,
        // action 2 and no screen in between.
        tap(R.id.account_listview, 2);
        JSONObject login = h.request(101);
        assertEquals(2, login.getInt("action"));
        assertEquals("operator", login.getString("account"));
        // A login without a password shows the floor map.
        h.waitFor(() -> ConnectionState.getInstance().getLoginRole() == 2 && MainActivity.currentTab == 9);
        h.selectTab(7);
        // After the switch the operator's account list holds only two rows.
        assertEquals(2, ((ListView) h.main.findViewById(R.id.account_listview)).getCount());
    }

    @Test
    public void operatorChangesItsPasswordAndAWrongOldOneIsRefused() throws Exception {
        openTab(1, "oper1234");
        // Row 1 opens the password dialog for the logged-in operator.
        tap(R.id.account_listview, 1);
        View settings = dialog();
        ((EditText) settings.findViewById(R.id.old_password_edit)).setText("wrong");
        ((EditText) settings.findViewById(R.id.new_password_edit)).setText("oper5678");
        ((EditText) settings.findViewById(R.id.confirm_password_edit)).setText("oper5678");
        settings.findViewById(R.id.post_btn).performClick();
        // The request goes out even with the wrong old password, yet the dialog reports it wrong
        // and the stored password stays oper1234.
        assertEquals("operator", h.request(105).getString("account"));
        h.waitFor(() -> text(dialog(), R.id.result_text).contains(string(R.string.old_password_is_wrong)));
        assertEquals("oper1234", ConnectionState.getInstance().getPassword());

        h.gateway.received().clear();
        ((EditText) settings.findViewById(R.id.old_password_edit)).setText("oper1234");
        settings.findViewById(R.id.post_btn).performClick();
        h.request(105);
        h.waitFor(() -> "oper5678".equals(ConnectionState.getInstance().getPassword()));

        // Logging in again takes the new password.
        h.gateway.received().clear();
        // Row 0 logs in again, and the login request must carry the changed password.
        tap(R.id.account_listview, 0);
        assertEquals("oper5678", h.request(101).getString("password"));
        h.settle(500);
        assertTrue(ConnectionState.getInstance().isConnected());
    }

    @Test
    public void theLoginScreenResetsAForgottenAdminPassword() throws Exception {
        h = new AppHarness().start();
        // The unauthenticated start shows the gateway list, and choosing its first entry leads to
        // the login screen.
        h.waitFor(() -> h.top instanceof GatewayActivity
                && ((ViewGroup) h.top.findViewById(R.id.gateway_list)).getChildCount() > 0);
        ((ViewGroup) h.top.findViewById(R.id.gateway_list)).getChildAt(0).performClick();
        h.waitFor(() -> h.top instanceof LoginActivity);
        h.top.findViewById(R.id.forget_password).performClick();
        dialog().findViewById(R.id.dialog_post_btn).performClick();
        // Confirming the forgot-password dialog sends command 109 for the admin account, and
        // success shows as a toast.
        assertEquals("admin", h.request(109).getString("account"));
        h.waitFor(() -> h.app.getString(R.string.reset_password_success_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheGatewaysClockInformationAndNetworkModeAndSetsTheMode() throws Exception {
        openTab(0, "admin1234");
        // The login has to finish reading channel and network mode before the checks start, and
        // AP+ETH-LAN is the mode reported at first.
        h.waitFor(() -> ChannelHolder.currentChannel == 6 && row(R.id.gateway_listview, 1).contains("AP+ETH-LAN"));

        tap(R.id.tools_listview, 1);
        View clock = dialog();
        h.request(17);
        // The clock dialog asks with command 17 and then shows the time in year-month-day
        // hours:minutes:seconds form.
        h.waitFor(() -> text(clock, R.id.gateway_time_text).matches(".*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        clock.findViewById(R.id.back).performClick();

        tap(R.id.gateway_listview, 0);
        View info = dialog();
        h.request(0x3010001);
        // The information dialog asks with command 0x3010001 and shows the PAN id from the answer.
        h.waitFor(() -> text(info, R.id.dialog_message_text).contains("PAN id: 0x1234"));
        info.findViewById(R.id.dialog_post_btn).performClick();

        tap(R.id.gateway_listview, 1);
        View wan = dialog();
        h.settle(200);
        // The WAN fields stay hidden under the current mode. Picking spinner position 0 shows
        // them, and the password field appears only once type position 2 is picked.
        assertEquals(View.GONE, wan.findViewById(R.id.wan_layout).getVisibility());
        ((Spinner) wan.findViewById(R.id.wan_mode_spinner)).setSelection(0);
        h.settle(200);
        assertEquals(View.VISIBLE, wan.findViewById(R.id.wan_layout).getVisibility());
        assertEquals(View.GONE, wan.findViewById(R.id.wan_password_edit).getVisibility());
        ((Spinner) wan.findViewById(R.id.wan_type_spinner)).setSelection(2);
        h.settle(200);
        assertEquals(View.VISIBLE, wan.findViewById(R.id.wan_password_edit).getVisibility());

        ((EditText) wan.findViewById(R.id.wan_ssid_edit)).setText("Home");
        ((EditText) wan.findViewById(R.id.wan_password_edit)).setText("short");
        // A five-character password is refused, so no command 0x101000e carrying netmode may
        // appear. The check allows a request with that id that has no netmode.
        wan.findViewById(R.id.post_btn).performClick();
        h.settle(300);
        assertFalse(lastRequest(0x101000e) != null && lastRequest(0x101000e).has("netmode"));
        ((EditText) wan.findViewById(R.id.wan_password_edit)).setText("longenough");
        wan.findViewById(R.id.post_btn).performClick();
        h.waitFor(() -> lastRequest(0x101000e).has("netmode"));
        JSONObject set = lastRequest(0x101000e);
        assertEquals("STA-WAN", set.getString("netmode"));
        assertEquals("WPA", set.getString("encrypt"));
        // The gateway list row then reflects the new mode.
        h.waitFor(() -> row(R.id.gateway_listview, 1).contains("STA-WAN"));
    }

    @Test
    public void savesTheBackupSettingsTheGatewayReportsAgain() throws Exception {
        openTab(0, "admin1234");
        tap(R.id.tools_listview, 2);
        View backup = dialog();
        // Opening the dialog reads the settings with command 0x1010016. Backup starts disabled, so
        // the type layout is hidden until the switch is turned on.
        h.request(0x1010016);
        h.settle(300);
        assertEquals(View.GONE, backup.findViewById(R.id.backup_type_layout).getVisibility());
        backup.findViewById(R.id.enable_switch).performClick();
        assertEquals(View.VISIBLE, backup.findViewById(R.id.backup_type_layout).getVisibility());
        ((Spinner) backup.findViewById(R.id.type_selector)).setSelection(1);
        h.settle(200);
        backup.findViewById(R.id.save_button).performClick();
        // Saving sends command 0x1010017 with the switch and the spinner position as enable and
        // type.
        JSONObject set = h.request(0x1010017);
        assertEquals(1, set.getInt("enable"));
        assertEquals(1, set.getInt("type"));

        h.gateway.received().clear();
        // Reopening reads the settings again, and the dialog must show what was saved: type layout
        // visible and position 1 selected.
        tap(R.id.tools_listview, 2);
        View again = dialog();
        h.request(0x1010016);
        h.waitFor(() -> again.findViewById(R.id.backup_type_layout).getVisibility() == View.VISIBLE
                && ((Spinner) again.findViewById(R.id.type_selector)).getSelectedItemPosition() == 1);
    }

    @Test
    public void readsAndChangesTheGatewaysLogSettings() throws Exception {
        openTab(0, "admin1234");
        tap(R.id.log_listview, 0);
        View logs = dialog();
        // The gateway's current syslog settings, level position 3 with local storing on, must be
        // shown before they are edited.
        h.request(0x1010012);
        h.waitFor(() -> ((Spinner) logs.findViewById(R.id.syslog_level_spinner)).getSelectedItemPosition() == 3
                && ((CheckBox) logs.findViewById(R.id.syslog_local_cb)).isChecked());
        ((Spinner) logs.findViewById(R.id.syslog_level_spinner)).setSelection(6);
        ((CheckBox) logs.findViewById(R.id.syslog_local_cb)).setChecked(false);
        ((CheckBox) logs.findViewById(R.id.syslog_remote_cb)).setChecked(true);
        ((EditText) logs.findViewById(R.id.syslog_address_edit)).setText("logs.local");
        ((EditText) logs.findViewById(R.id.syslog_port_edit)).setText("1514");
        logs.findViewById(R.id.syslog_save_btn).performClick();
        // Saving sends command 0x1010013 with a syslog object. The unchecked local box becomes
        // local_store 0, and the remote fields go into rmt_store.
        JSONObject syslog = h.request(0x1010013).getJSONObject("syslog");
        assertEquals(6, syslog.getInt("level"));
        assertEquals(0, syslog.getInt("local_store"));
        assertEquals(1, syslog.getJSONObject("rmt_store").getInt("enable"));
        assertEquals("logs.local", syslog.getJSONObject("rmt_store").getString("address"));
        assertEquals(1514, syslog.getJSONObject("rmt_store").getInt("port"));
        h.waitFor(() -> text(dialog(), R.id.result_text).contains(string(R.string.update_syslog_config_success_msg)));

        h.gateway.received().clear();
        ((ListView) logs.findViewById(R.id.dbglog_server_list)).performItemClick(null, 0, 0);
        logs.findViewById(R.id.dbglog_save_btn).performClick();
        JSONObject server = h.request(0x1010013).getJSONObject("dbglog").getJSONArray("svrlist").getJSONObject(0);
        assertEquals("zigbee", server.getString("name"));
        assertEquals(2, server.getInt("level"));
    }

    @Test
    public void fetchesTheGatewaysSystemAndDebugLogFiles() throws Exception {
        openTab(0, "admin1234");
        h.gateway.received().clear();
        tap(R.id.log_listview, 1);
        dialog().findViewById(R.id.dialog_post_btn).performClick();
        // Row 1 of the log list fetches file type 3. The wait ends only when the downloaded file
        // is as long as the one the gateway side serves, so the whole file arrived.
        assertEquals(3, h.request(0x1010011).getInt("filetype"));
        File syslog = new File(FileDownloadManager.sysLogDir + "syslog.txt");
        byte[] served = Files.readAllBytes(new File("stubs/standin/gateway/syslog.txt").toPath());
        h.waitFor(() -> syslog.length() == served.length);

        h.gateway.received().clear();
        tap(R.id.gateway_listview, 2);
        dialog().findViewById(R.id.dialog_post_btn).performClick();
        // Row 2 of the gateway list fetches file type 4, the debug log.
        assertEquals(4, h.request(0x1010011).getInt("filetype"));
        File dbglog = new File(FileDownloadManager.debugLogDir + "dbglog.txt");
        h.waitFor(() -> dbglog.length() > 0);
    }

    @Test
    public void manualConnectionStoresAValidAddressAndConnectsAndPingReportsItsOutcome() throws Exception {
        openTab(0, "admin1234");
        // Clearing the stored address first means the refused input can be seen to leave it empty.
        PreferenceStore.getInstance().putString(h.app, PreferenceStore.gatewayIpAddrKey, "");
        tap(R.id.connect_listview, 0);
        View connect = dialog();
        ((EditText) connect.findViewById(R.id.gateway_ip_et)).setText("300.1.1.1");
        connect.findViewById(R.id.ok).performClick();
        assertEquals("", PreferenceStore.getInstance().getString(h.app, PreferenceStore.gatewayIpAddrKey, ""));

        h.gateway.received().clear();
        ((EditText) connect.findViewById(R.id.gateway_ip_et)).setText("127.0.0.1");
        // A valid address is stored and a login request (command 101) follows.
        connect.findViewById(R.id.ok).performClick();
        assertEquals("127.0.0.1", PreferenceStore.getInstance().getString(h.app, PreferenceStore.gatewayIpAddrKey, ""));
        h.request(101);

        // The ping may fail on a thread other than this one, so a default handler records any
        // uncaught exception. The finally block puts the previous handler back for later tests.
        Throwable[] died = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died[0] = e);
        try {
            tap(R.id.connect_listview, 1);
            View ping = dialog();
            // The system's ping of the stored address, or where the machine has none, why it did not run.
            h.waitFor(() -> text(ping, R.id.tv).contains("127.0.0.1") || text(ping, R.id.tv).contains("/system/bin/ping"));
            // The extra pause lets a late failure surface before the null check.
            h.settle(300);
            assertNull(died[0]);
            ping.findViewById(R.id.back).performClick();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void deviceFirmwareSchedulesReachTheGatewayAndItsAnswerComesBack() throws Exception {
        openTab(0, "admin1234");
        ArrayList<OtaScheduleManager.OtaScheduleItem> answer = new ArrayList<>();
        // The listener, registered under the key "test", collects every item the answer reports.
        OtaScheduleManager.getInstance().addListener("test", (status, result) -> answer.addAll(result));
        ArrayList<OtaScheduleManager.OtaScheduleItem> schedules = new ArrayList<>();
        for (String id : new String[] {"1", "9"}) {
            OtaScheduleManager.OtaScheduleItem item = new OtaScheduleManager.OtaScheduleItem();
            item.deviceId = id;
            // Device 1 gets a target version and device 9 an empty one.
            item.targetVersion = id.equals("1") ? "DL-10_2.0" : "";
            schedules.add(item);
        }
        OtaScheduleManager.getInstance().sendOtaSchedules(schedules);
        JSONObject req = h.request(0x2010004);
        assertEquals("DL-10_2.0", req.getJSONArray("shedules").getJSONObject(0).getString("targetver"));
        // An empty target version leaves the targetver key out of that schedule entry.
        assertFalse(req.getJSONArray("shedules").getJSONObject(1).has("targetver"));
        h.waitFor(() -> answer.size() == 2);
        assertEquals("1", answer.get(0).deviceId);
        // The answer comes back in the order sent, with status 0 for device 1 and 1 for device 9.
        assertEquals(0, answer.get(0).status);
        assertEquals(1, answer.get(1).status);
    }
}
