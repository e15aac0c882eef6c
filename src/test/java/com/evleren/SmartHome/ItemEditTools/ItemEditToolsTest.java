/*
 * Drives the item edit dialog through a Robolectric app harness logged in to the harness's
 * gateway: each test opens a panel, clicks its views, and checks the requests the gateway received
 * and the views after replies or pushed messages. Requests are matched by commandid through take,
 * which also removes them, so a later take or noRequest for the same id sees only what came after.
 * DeviceStore is a singleton read directly, so tests look items up by key and wait on its fields
 * changing. The harness is started anew for each test, and again when a test logs in as another
 * account.
 */
package com.evleren.SmartHome.ItemEditTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.command.BaseCommandManager.DeviceIcon;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.DeviceDialogManager;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.scene.SceneEditor;
import app.res.scene.SceneEntity2;

import com.client.app.group.GroupEditor;
import com.evleren.SmartHome.mainClas.AppHarness;
import com.evleren.SmartHome.release.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The item edit dialog and its panels against the gateway stand-in: the app's own openers (the
 * scene, area and device dialogs) or, for panels no opener adds, the dialog's row API as they use
 * it; each panel sends its request and shows the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemEditToolsTest {
    AppHarness h;
    /**
     * Read once when the test object is built; every harness restart below keeps reading this same
     * singleton, and logIn waits on its maps.
     */
    DeviceStore store = DeviceStore.getInstance();

    @Before
    public void setUp() throws Exception {
        // Row 0 is the login most tests run as; operatorGetsReadOnlyNamesInAreaAndDeviceDialogs
        // logs in again with row 1, which stops this harness first.
        logIn(0, "admin1234");
    }

    private void logIn(int accountRow, String password) throws Exception {
        // Stops the harness left from setUp so that two never run at once when a test logs in
        // again.
        if (h != null) h.stop();
        h = new AppHarness().startLoggedIn(accountRow, password);
        // Tabs 2 and 3 are visited before the wait below, which holds until the profile "3-1", the
        // area "2" and the scene "1" are all in the store.
        h.selectTab(2);
        h.selectTab(3);
        h.waitFor(() -> store.profilesByKey.containsKey("3-1") && store.devicesByKey.containsKey("2")
                && store.statesByKey.containsKey("1"));
        // Clears the login and loading traffic so that the list holds only the requests the test
        // itself causes.
        h.gateway.received().clear();
    }

    @After
    public void tearDown() {
        if (h != null) h.stop();
    }

    /** A dialog for the item with one more-detail row of this type, opened and clicked. */
    private ItemEditDialog open(BaseEntity2 item, int editType, int row) throws Exception {
        // The row is added with the same number as its tag and its type, and clickChildByTag uses
        // that tag to switch the content pane to the panel of that type; the 100 ms settle lets
        // the panel send its opening requests before the test takes them.
        ItemEditDialog dialog = new ItemEditDialog(h.main, item, editType);
        dialog.addMoreDetailRow("", row, row);
        dialog.show();
        dialog.clickChildByTag(row);
        h.settle(100);
        return dialog;
    }

    private View pane(ItemEditDialog dialog) {
        // The panel on show is the first child of the content container; it is looked up again
        // after each click because switching rows puts a different panel there.
        return dialog.contentContainer.getChildAt(0);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The request with this id the stand-in got, taken off its list. */
    private JSONObject take(int commandid) throws Exception {
        JSONObject request = h.request(commandid);
        // Removing the match lets the next take of the same commandid find a later request, which
        // the repeated takes of 85, 89 and 183 depend on.
        h.gateway.received().remove(request);
        return request;
    }

    private void noRequest(int commandid) throws Exception {
        // Waits first so that a request still on its way gets counted; optInt reads a missing
        // commandid as 0, which matches none of the ids this is called with.
        h.settle(300);
        for (JSONObject r : h.gateway.received()) {
            assertFalse("sent " + r, r.optInt("commandid") == commandid);
        }
    }

    /** Presses the confirm button of the alert in front. */
    private void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        h.settle(100);
    }

    /** Selects everything in the picker in front and presses its add or remove button. */
    private void pickAll() throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.select_all_layout).performClick();
        // The same button id carries out either the add or the remove, whichever the picker was
        // opened for.
        picker.findViewById(R.id.add_item).performClick();
        h.settle(100);
    }

    @Test
    public void sceneDialogShowsItsRowsAndSwitchesThePane() throws Exception {
        // Opens the dialog through SceneEditor, as the app does; the owner field of the shown
        // dialog leads back to the ItemEditDialog that builds the rows.
        SceneEditor.getInstance().showSceneDialog(h.main, store.statesByKey.get("1"), 0, false);
        ItemEditDialog dialog = ((EditDialog) ShadowDialog.getLatestDialog()).owner;
        ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.left_funtion_layout);
        assertEquals(5, rows.getChildCount()); // name, description, icon, areas, creation date
        assertTrue(dialog.getName().equals("Evening"));
        // Tag 15 switches to the pane that lists the scene's areas, and tag 3 switches to the icon
        // grid.
        dialog.clickChildByTag(15);
        assertEquals(h.app.getString(R.string.areas_in_this_scene), text(pane(dialog), R.id.join_title_text));
        dialog.clickChildByTag(3);
        assertTrue(pane(dialog).findViewById(R.id.select_icon_gridview) != null);
    }

    @Test
    public void operatorGetsReadOnlyNamesInAreaAndDeviceDialogs() throws Exception {
        // Logging in as row 1 restarts the harness, so the area and device dialogs are built for
        // that account; a name field that cannot take focus is how read-only shows.
        logIn(1, "oper1234");
        GroupEditor.getInstance().showGroupDialog(h.main, store.devicesByKey.get("1"), false);
        ItemEditDialog area = ((EditDialog) ShadowDialog.getLatestDialog()).owner;
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.name_edit).isFocusable());
        assertEquals("Living room", area.getName());
        area.clickChildByTag(4); // the area's devices
        assertEquals(String.format(h.app.getString(R.string.devices_in_area), "Living room"), text(pane(area), R.id.join_title_text));
        DeviceDialogManager.getInstance().showDeviceDialog(h.main, store.profilesByKey.get("1-1"));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.name_edit).isFocusable());
    }

    @Test
    public void chosenIconIsKeptForTheCaller() throws Exception {
        GroupEditor.getInstance().showGroupDialog(h.main, store.devicesByKey.get("1"), false);
        ItemEditDialog dialog = ((EditDialog) ShadowDialog.getLatestDialog()).owner;
        // No icon is chosen until one is clicked; the choice is then read back only through
        // getIconSelection, and noRequest(3) checks that picking it sends nothing by itself.
        assertNull(dialog.getIconSelection());
        dialog.clickChildByTag(3);
        android.widget.GridView grid = (android.widget.GridView) pane(dialog).findViewById(R.id.select_icon_gridview);
        View item = grid.getAdapter().getView(0, null, grid);
        item.findViewById(R.id.icon_layout).performClick();
        assertEquals(DeviceStore.groupLightType, dialog.getIconSelection().name);
        noRequest(3);
    }

    @Test
    public void colourEditorSendsHueTemperatureAndLevelAndTheStoredModeOutlastsASync() throws Exception {
        Device light = store.profilesByKey.get("2-1"); // colour light: RGB first
        ItemEditDialog dialog = open(light, 4, 5);
        SeekBar hue = (SeekBar) pane(dialog).findViewById(R.id.color_bar);
        // Progress 180 on the hue bar goes out as H 127, while the light's own hue rises past 179,
        // so the request and the local state use different scales.
        hue.setProgress(180);
        shadowOf(hue).getOnSeekBarChangeListener().onStopTrackingTouch(hue);
        assertEquals(127, take(87).getJSONObject("color").getInt("H"));
        h.waitFor(() -> light.getHsv()[0] > 179);
        // The mode switch is stored in ItemStore under the key "2-1" as levelTwo; the reopened
        // dialog below must still show temperature mode after the light's own mode is reset.
        pane(dialog).findViewById(R.id.switch_color_mode).performClick();
        assertEquals(SmartHomeDbHelper.levelTwo, ItemStore.getInstance(h.app).getRgbOrTemperature("2-1", SmartHomeDbHelper.versionThree));
        SeekBar temperature = (SeekBar) pane(dialog).findViewById(R.id.color_bar);
        // The same color_bar now sets the temperature; progress 1300 must come out as 4000, which
        // the request carries as 1000000 / 4000 = 250.
        temperature.setProgress(1300);
        shadowOf(temperature).getOnSeekBarChangeListener().onStopTrackingTouch(temperature);
        assertEquals(1000000 / 4000, take(91).getInt("colortemperature"));
        SeekBar level = (SeekBar) pane(dialog).findViewById(R.id.level_bar);
        level.setProgress(100);
        shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
        assertEquals(100, take(83).getJSONObject("color").getInt("L"));
        h.waitFor(() -> light.getLevel() == 100);

        light.setMode(0); // a new sync makes the light again
        // After setMode(0) the reopened panel still shows temperature mode: its button offers the
        // switch back to RGB and its bar spans coolColorTemp minus warmColorTemp, so the stored
        // mode is the one that counts.
        DeviceDialogManager.getInstance().showDeviceDialog(h.main, light);
        ItemEditDialog reopened = ((EditDialog) ShadowDialog.getLatestDialog()).owner;
        reopened.clickChildByTag(5);
        assertEquals(h.app.getString(R.string.switch_to_rgb_mode), text(pane(reopened), R.id.switch_color_mode));
        assertEquals(DeviceStore.coolColorTemp - DeviceStore.warmColorTemp, ((SeekBar) pane(reopened).findViewById(R.id.color_bar)).getMax());
    }

    @Test
    public void identifyStartsStopsAndEndsWithItsCountdown() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 6);
        View scan = pane(dialog).findViewById(R.id.dialog_scan_layout);
        // A first click starts identifying for 120 seconds, and a second click sends 0 to stop and
        // puts the label back to its start text.
        scan.performClick();
        assertEquals(120, take(85).getInt("identifytime"));
        scan.performClick();
        assertEquals(0, take(85).getInt("identifytime"));
        assertEquals(h.app.getString(R.string.start_identify), text(pane(dialog), R.id.scan_text));

        // Type 2 with row 6 is the area form of the same panel, and it sends 95 where the device
        // form sends 85.
        ItemEditDialog area = open(store.devicesByKey.get("1"), 2, 6);
        pane(area).findViewById(R.id.dialog_scan_layout).performClick();
        assertEquals(120, take(95).getInt("identifytime"));
        // Idling the main looper for 121 seconds runs the countdown past 120, after which the
        // panel sends 0 by itself and shows the full 02:00 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(0, take(95).getInt("identifytime"));
        h.settle(300);
        assertEquals(h.app.getString(R.string.start_identify), text(pane(area), R.id.scan_text));
        assertEquals("02:00", text(pane(area), R.id.dialog_time_text));
    }

    @Test
    public void areaDevicesAreAddedAndRemovedOnTheGateway() throws Exception {
        GroupEntity2 hall = store.devicesByKey.get("2");
        ItemEditDialog dialog = open(hall, 2, 4);
        pane(dialog).findViewById(R.id.iv_add_dev).performClick();
        pickAll(); // the lights 1-1 and 2-1 are not in the hall
        confirm();
        // Command 47 carries the area id; the hall then holds 3 device ids while its pane lists a
        // single entry.
        assertEquals(2, take(47).getInt("groupid"));
        h.waitFor(() -> hall.getDeviceIds().size() == 3);
        ViewGroup list = (ViewGroup) pane(dialog).findViewById(R.id.gridview_list);
        h.waitFor(() -> list.getChildCount() == 1);
        pane(dialog).findViewById(R.id.iv_remove_dev).performClick();
        pickAll();
        confirm();
        // Removing everything goes out as 43, and it empties both the hall's id list and the pane.
        assertEquals(43, take(43).getInt("commandid"));
        h.waitFor(() -> hall.getDeviceIds().isEmpty());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void sceneAreasChangeLocallyUntilSavedThenOnTheGateway() throws Exception {
        SceneEntity2 scene = new SceneEntity2(); // not yet created: empty id
        scene.setIcon(new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType));
        // With an empty id the picked areas stay in the dialog's secondary items and no 75 goes
        // out, so the gateway hears nothing before the scene is saved.
        ItemEditDialog created = open(scene, 3, 15);
        pane(created).findViewById(R.id.iv_add_dev).performClick();
        pickAll();
        assertTrue(created.getSecondaryItems().contains("1"));
        noRequest(75);

        SceneEntity2 evening = store.statesByKey.get("1");
        ItemEditDialog dialog = open(evening, 3, 15);
        ViewGroup list = (ViewGroup) pane(dialog).findViewById(R.id.gridview_list);
        assertEquals(1, list.getChildCount()); // the living room
        ListView rows = (ListView) list.getChildAt(0).findViewById(R.id.listview);
        // Clicking the living room's row asks 0x101000a for that area's members in the scene;
        // SceneGroupMemberHandler puts the reply in the scene's group map under "1", which this
        // test waits for before DevicesInGroupDialog lists its 2 devices.
        rows.getAdapter().getView(0, null, rows).performClick(); // the devices it holds in the scene
        JSONObject members = take(0x101000a);
        assertEquals(1, members.getInt("groupid"));
        DevicesInGroupDialog devices = (DevicesInGroupDialog) ShadowDialog.getLatestDialog();
        h.waitFor(() -> evening.getGroupMap().containsKey("1"));
        assertEquals(2, devices.devices.size());
        devices.dismiss();
        // Removing the area sends 55 for scene 1, and the scene then drops both the area id and
        // its member set; adding the area back afterwards sends 75.
        pane(dialog).findViewById(R.id.iv_remove_dev).performClick();
        pickAll();
        confirm();
        JSONObject out = take(55);
        assertEquals(1, out.getInt("sceneid"));
        h.waitFor(() -> list.getChildCount() == 0);
        h.waitFor(() -> evening.getGroupIds().isEmpty() && evening.getGroupMap().isEmpty());
        pane(dialog).findViewById(R.id.iv_add_dev).performClick();
        pickAll();
        confirm();
        assertEquals(1, take(75).getInt("sceneid"));
        h.waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void diagnosticReportIsShownAndAFailureOffersARetry() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 22);
        // Opening the panel asks 177 for device 1 at once, and the reply fills the report with the
        // device's id and name.
        assertEquals(1, take(177).getInt("deviceid"));
        DiagnosticView view = dialog.listAdapter;
        h.waitFor(() -> view.diagnosticInfo.getText().toString().contains("Device ID: 1"));
        assertTrue(view.diagnosticInfo.getText().toString().contains("Desk lamp"));
        // A 178 push for this endpoint makes the failure text show, and confirming the alert in
        // front asks 177 again, so the retry is the same request.
        h.gateway.push(new JSONObject("{\"commandid\":178,\"deviceid\":1,\"epid\":1,\"success\":1}"));
        h.waitFor(() -> view.failureText.getVisibility() == View.VISIBLE);
        confirm();
        assertEquals(177, take(177).getInt("commandid"));
    }

    @Test
    public void backupAndRestoreFromAChosenFile() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 23);
        // Discards the 183 request the panel sends on opening; its reply is what fills infoText.
        take(183);
        BackupAndRecoveryView view = dialog.dataProvider;
        h.waitFor(() -> view.infoText.getText().toString().contains("Device ID: 1"));
        pane(dialog).findViewById(R.id.backup).performClick();
        assertEquals(1, take(27).getInt("deviceid"));
        take(183); // the backup's reply asks for the info again
        // Restore opens a file picker, and picking everything chooses a file; the restore request
        // names a file ending in ".1.json" for device 1, and 183 is asked again after it.
        pane(dialog).findViewById(R.id.restore_layout).performClick();
        pickAll();
        JSONObject restore = take(29);
        assertEquals(1, restore.getInt("deviceid"));
        assertTrue(restore.getString("filename").endsWith(".1.json"));
        take(183);
    }

    @Test
    public void batteryStatusAndTestsAreShown() throws Exception {
        Device light = store.profilesByKey.get("1-1");
        ItemEditDialog dialog = open(light, 4, 24);
        // On opening, the panel asks for both 195 and 197, and the info layout shows once their
        // replies have arrived.
        take(195);
        take(197);
        View root = pane(dialog);
        h.waitFor(() -> root.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        // An unsolicited 32776 report updates the shown capacity and status without any new
        // request.
        h.gateway.push(new JSONObject("{\"commandid\":32776,\"deviceid\":1,\"endpointid\":1,\"devstate\":\"charging\","
                + "\"batterystatus\":\"charge\",\"capacitypercent\":40,\"loadstatus\":\"on\",\"current\":120,\"volt\":3000}"));
        h.waitFor(() -> text(root, R.id.remain_capacity_percentage).equals("40%"));
        assertEquals(h.app.getString(R.string.charging), text(root, R.id.status_text));

        // Opened again, only the new panel asks for the tests once the report interval is taken.
        dialog.dismiss();
        open(light, 4, 24);
        take(195);
        take(197);
        // org.json accepts these unquoted keys. This 80 reply reaches IntervalManager's listeners,
        // and addListener drops an earlier listener of the same class, so if each panel registers
        // a listener of one class only the newest remains; the count below expects exactly one 197
        // left after the two taken on opening.
        h.gateway.push(new JSONObject("{commandid:80,deviceid:1,delay:600}"));
        h.settle(300);
        assertEquals(1, h.gateway.received().stream().filter(r -> r.optInt("commandid") == 197).count());
    }

    @Test
    public void repeaterTestRunsUntilStopped() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 28);
        pane(dialog).findViewById(R.id.button).performClick();
        // Starting sends 193 with testtime 30; isTesting turns true later, and the button label
        // then changes to the stop text.
        assertEquals(30, take(193).getInt("testtime"));
        RepeaterTestView view = dialog.protocolHelper;
        h.waitFor(view::isTesting);
        assertEquals(h.app.getString(R.string.stop_test_mode), ((TextView) pane(dialog).findViewById(R.id.button)).getText().toString());
        pane(dialog).findViewById(R.id.button).performClick();
        assertEquals(0, take(193).getInt("testtime"));
        h.waitFor(() -> !view.isTesting());
    }

    @Test
    public void closingTheDialogStopsARunningRepeaterTest() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 28);
        pane(dialog).findViewById(R.id.button).performClick();
        assertEquals(30, take(193).getInt("testtime"));
        RepeaterTestView view = dialog.protocolHelper;
        h.waitFor(view::isTesting);
        // Dismissing the dialog by itself sends the stopping 193 with 0, and the 25 idle seconds
        // that follow must bring no further 193.
        dialog.dismiss();
        assertEquals(0, take(193).getInt("testtime"));
        h.waitFor(() -> !view.isTesting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25)); // past the keep-alive
        noRequest(193);
    }

    @Test
    public void motorsAreCalibratedAndMovedWithinTheirRanges() throws Exception {
        Device track = store.profilesByKey.get("1-1");
        track.setDeviceType(0x500); // a robotic track light: X, Y and Z
        ItemEditDialog dialog = open(track, 4, 37);
        pane(dialog).findViewById(R.id.calibrate).performClick();
        // Calibrate sends 207 with action 17; the control panel opened next as row 38 sends its
        // moves through the same 207 with other actions.
        assertEquals(17, take(207).getInt("action"));
        dialog.clickChildByTag(37);
        ItemEditDialog control = open(track, 4, 38);
        View beam = pane(control).findViewById(R.id.z_pm_view);
        enterValue(beam, "120"); // past the beam angle's 90
        noRequest(207);
        // 45 lies within the range and goes out as action 4 with value 45; an empty entry on the Y
        // view is refused in the same way as an out-of-range one.
        enterValue(beam, "45");
        JSONObject move = take(207);
        assertEquals(4, move.getInt("action"));
        assertEquals(45, move.getInt("value"));
        enterValue(pane(control).findViewById(R.id.y_pm_view), "");
        noRequest(207);
    }

    /** Types a value into the plus-minus view's input dialog and confirms it. */
    private void enterValue(View plusMinus, String value) throws Exception {
        // Clicking the value opens an input dialog on top, which getLatestDialog then finds.
        plusMinus.findViewById(R.id.value_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_name_input)).setText(value);
        input.findViewById(R.id.dialog_post_btn).performClick();
        h.settle(100);
    }

    @Test
    public void pingRefusesBadParametersThenReportsEachReplyAndItsStatistics() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 40);
        pane(dialog).findViewById(R.id.start).performClick();
        PingParamDialog params = (PingParamDialog) ShadowDialog.getLatestDialog();
        ((EditText) params.findViewById(R.id.count_input)).setText("");
        ((EditText) params.findViewById(R.id.interval_input)).setText("500");
        // With an empty count, OK leaves the dialog open, marks the interval input with an error
        // and sends no 65.
        params.findViewById(R.id.ok).performClick();
        assertTrue(params.isShowing());
        assertTrue(((EditText) params.findViewById(R.id.interval_input)).getError() != null);
        noRequest(65);
        ((EditText) params.findViewById(R.id.count_input)).setText("3");
        ((EditText) params.findViewById(R.id.interval_input)).setText("1000");
        params.findViewById(R.id.ok).performClick();
        // A count of 3 with interval 1000 goes out as 65; the panel then writes the replies and a
        // statistics block, which must report all 3 as successful.
        JSONObject ping = take(65);
        assertEquals(3, ping.getInt("count"));
        h.waitFor(() -> dialog.ruleStore.infoText.getText().toString().contains("Ping Statistics"));
        assertTrue(dialog.ruleStore.infoText.getText().toString().contains("Successful=3"));
    }

    @Test
    public void stallingDetectionWritesOnlyValidSettings() throws Exception {
        Device light = store.profilesByKey.get("1-1");
        ItemEditDialog dialog = open(light, 4, 41);
        // The panel reads the current settings with 89 when it opens.
        take(89);
        View root = pane(dialog);
        root.findViewById(R.id.save).performClick(); // edit
        ((EditText) root.findViewById(R.id.sampling_freq_input)).setText("9");
        ((EditText) root.findViewById(R.id.voltage_index_input)).setText("100");
        // Frequency 9 with voltage index 100 is refused and nothing is written; with 5 the save
        // writes two 107 requests, attribute 32 for the frequency first and then 33.
        root.findViewById(R.id.save).performClick();
        noRequest(107);
        ((EditText) root.findViewById(R.id.sampling_freq_input)).setText("5");
        root.findViewById(R.id.save).performClick();
        JSONObject freq = take(107);
        assertEquals(32, freq.getInt("attributeid"));
        assertEquals(5, freq.getInt("value"));
        assertEquals(33, take(107).getInt("attributeid"));
    }

    @Test
    public void closedLoopCalibrationStartsShowsProgressAndStops() throws Exception {
        SceneEntity2 evening = store.statesByKey.get("1");
        // Row 47 on a scene asks 211 for the scene's area 1 on opening; start needs the alert's
        // confirmation before 209 goes out.
        ItemEditDialog dialog = open(evening, 3, 47);
        assertEquals(1, take(211).getInt("groupid"));
        ClosedLoopCalibrationView view = dialog.pageController;
        view.getRoot().findViewById(R.id.start_btn).performClick();
        confirm();
        assertEquals("start", take(209).getString("action"));
        h.waitFor(() -> view.calibrating);
        // A 32779 push updates the progress text and stores lum 500 at level 30 among area 1's
        // calibration points.
        h.gateway.push(new JSONObject("{\"commandid\":32779,\"groupid\":1,\"status\":0,\"progress\":40,\"level\":30,\"lum\":500}"));
        h.waitFor(() -> text(view.getRoot(), R.id.progress_value).equals("40%"));
        assertEquals(500, (int) store.devicesByKey.get("1").getCalibrationPoints().get(30));
        view.stopButton.performClick();
        assertEquals("stop", take(209).getString("action"));
        h.waitFor(() -> !view.calibrating);
    }

    @Test
    public void motorStepDeterminationCountsSteps() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 52);
        View root = pane(dialog);
        root.findViewById(R.id.start).performClick();
        // Start, stop and confirm send 207 with actions 32, 33 and 34; the 32780 push between them
        // only updates the step count on show.
        assertEquals(32, take(207).getInt("action"));
        h.gateway.push(new JSONObject("{\"commandid\":32780,\"steps\":120}"));
        h.waitFor(() -> text(root, R.id.step_count).equals("steps:120"));
        root.findViewById(R.id.stop).performClick();
        assertEquals(33, take(207).getInt("action"));
        root.findViewById(R.id.confirm).performClick();
        assertEquals(34, take(207).getInt("action"));
    }

    @Test
    public void loadCheckShowsTheOutcomeOrTimesOut() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 53);
        View root = pane(dialog);
        root.findViewById(R.id.start_test).performClick();
        assertEquals(1, take(191).getInt("deviceid"));
        // testStarted is static, so the test reads it on the class and not on the panel.
        h.waitFor(() -> LoadCheckView.testStarted);
        h.gateway.push(new JSONObject("{\"commandid\":32774,\"deviceid\":1,\"status\":1}"));
        h.waitFor(() -> text(root, R.id.tip).equals("load normal."));
        root.findViewById(R.id.start_test).performClick();
        take(191);
        // The second run gets no reply; after 16 idle seconds the panel shows the timeout and
        // enables the start button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("time out.", text(root, R.id.tip));
        assertTrue(root.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void sensorModeIsSetAfterConfirmation() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("3-1"), 4, 54);
        // The close view asks for confirmation first; only the positive button sends 67 with mode
        // 8, and the success toast comes after that.
        pane(dialog).findViewById(R.id.close).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(8, take(67).getInt("mode"));
        h.waitFor(() -> "settings succeess.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void workingHoursAreResetAndReadAgain() throws Exception {
        ItemEditDialog dialog = open(store.profilesByKey.get("1-1"), 4, 55);
        // The panel reads twice with 89 when it opens.
        take(89);
        take(89);
        // The reset is confirmed through an alert and writes 107 to cluster 64514, attribute 7; 89
        // is then read once more.
        pane(dialog).findViewById(R.id.rest).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject reset = take(107);
        assertEquals(64514, reset.getInt("clusterid"));
        assertEquals(7, reset.getInt("attributeid"));
        take(89);
    }
}
