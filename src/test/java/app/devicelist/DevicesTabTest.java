/*
 * Drives the devices tab of a logged-in app through AppHarness. Each test acts on the tab through
 * clicks on cards, menus and dialogs, or makes the gateway push a report with h.gateway.push. It
 * then checks the requests the gateway received, fetched by command id with h.request, together
 * with what the tab, its dialogs and DeviceStore show. Views are found by walking the visible view
 * tree, and cards are identified by their device_text. Reports arrive asynchronously, so checks
 * that depend on them go through h.waitFor. Clearing h.gateway.received() before an action keeps
 * an older request with the same id from being taken for the new one.
 */
package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.DetailLoader;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.mainClas.AppHarness;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The devices tab against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTabTest {
    private AppHarness h;
    private DeviceListFragment tab;

    /**
     * Logs in, opens tab 4 and waits until the three seeded devices have their cards, so every
     * test starts from the built list view.
     */
    @Before
    public void openTab() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(4);
        tab = (DeviceListFragment) h.main.getSupportFragmentManager().findFragmentByTag("deviceFrg");
        h.waitFor(() -> texts(R.id.device_text).size() == 3);
    }

    @After
    public void stop() {
        h.stop();
    }

    /** The shown texts of the views with this id on the tab. */
    private List<String> texts(int id) {
        return texts(tab.getView(), id);
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found, null);
        return found;
    }

    /** The view with this id in the card that shows the text. */
    private View inCard(String name, int id) {
        return inCard(tab.getView(), name, id);
    }

    /**
     * Collects all cards, passing id 0 so no text is gathered, then returns the view with id
     * inside the first card whose device_text equals name; if there is no such card, the test
     * fails with an AssertionError.
     */
    private static View inCard(View root, String name, int id) {
        List<View> cards = new ArrayList<>();
        collect(root, 0, null, cards);
        for (View card : cards) {
            TextView text = card.findViewById(R.id.device_text);
            if (text != null && text.getText().toString().equals(name)) return card.findViewById(id);
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with all its
     * children, so hidden cards and texts are never counted. It adds the text of each TextView
     * with the given id to texts and each device_layout view to cards; a null list turns that part
     * off.
     */
    private static void collect(View v, int id, List<String> texts, List<View> cards) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (texts != null && v.getId() == id && v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (cards != null && v.getId() == R.id.device_layout) cards.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts, cards);
        }
    }

    /**
     * Opens the menu behind the more, add or filter button and clicks the row at position, then
     * lets the app settle for 200 ms so the chosen view or dialog is built.
     */
    private void chooseMenu(int moreOrAdd, int position) throws Exception {
        h.main.findViewById(moreOrAdd).performClick();
        ListView menu = h.main.findViewById(R.id.sort_listview);
        menu.performItemClick(null, position, position);
        h.settle(200);
    }

    /**
     * Makes the gateway send a message to the app; the keys may be unquoted because org.json
     * parses such text.
     */
    private void push(String json) throws Exception {
        h.gateway.push(new JSONObject(json));
    }

    @Test
    public void listsTheDevicesAsListAndGridAndRefreshAsksTheGatewayAgain() throws Exception {
        assertTrue(texts(R.id.device_text).containsAll(List.of("Desk lamp", "Ceiling light", "Motion sensor")));

        // Row 1 of the more menu switches to the grid view, whose labels use ep_name.
        chooseMenu(R.id.more_layout, 1);
        assertEquals(3, texts(R.id.ep_name).size());
        assertTrue(texts(R.id.ep_name).contains("Motion sensor"));

        // An offline report shows when the list is built again.
        push("{commandid:32773, devkeyid:3, nwkaddr:4662, state:3}");
        // The state 3 report marks device 3 OFFLINE in the store, and row 0 then builds the list
        // view again.
        h.waitFor(() -> DeviceStore.getInstance().sensorsByKey.get("3").getStatus() == DeviceStatus.OFFLINE);
        chooseMenu(R.id.more_layout, 0);
        h.waitFor(() -> texts(R.id.device_text).size() == 3);
        assertEquals(View.VISIBLE, inCard("Motion sensor", R.id.device_na).getVisibility());
        assertEquals(View.GONE, inCard("Desk lamp", R.id.device_na).getVisibility());

        // Pull to refresh asks for every device again; their reports bring the sensor back.
        h.gateway.received().clear();
        tab.onRefresh();
        assertEquals(1, h.request(113).getInt("type"));
        h.waitFor(() -> inCard("Motion sensor", R.id.device_na).getVisibility() == View.GONE);
    }

    /** The card's icon is tinted with the device's colour, which follows its state. */
    private boolean cardShowsColourOf(String name) {
        // Finds the profile by name, with the last one winning if names repeat, and compares the
        // icon's filter with an SRC_IN filter of that colour; PorterDuffColorFilter equality
        // compares the colour and the mode.
        Device device = null;
        for (Device d : DeviceStore.getInstance().profilesByKey.values()) if (d.getName().equals(name)) device = d;
        ImageView icon = (ImageView) inCard(name, R.id.device_img);
        return new PorterDuffColorFilter(device.getColor(), PorterDuff.Mode.SRC_IN).equals(icon.getColorFilter());
    }

    @Test
    public void gatewayReportsShowOnTheCardsWithoutAReload() throws Exception {
        int before = DeviceStore.getInstance().profilesByKey.get("1-1").getColor();
        // Report 82 switches the lamp on, and the wait also requires its card icon to take the new
        // colour without a reload.
        push("{commandid:82, success:0, deviceid:1, epid:1, onoff:1}");
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.get("1-1").isOn() && cardShowsColourOf("Desk lamp"));
        // Report 84 with L 40 changes only the level.
        push("{commandid:84, success:0, deviceid:1, epid:1, color:{L:40}}");
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.get("1-1").getLevel() == 40 && cardShowsColourOf("Desk lamp"));
        // Report 88 with hue, saturation and level also switches device 2 on.
        push("{commandid:88, success:0, deviceid:2, epid:1, color:{H:84, S:254, L:255}}");
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.get("2-1").isOn() && cardShowsColourOf("Ceiling light"));
        assertTrue(before != DeviceStore.getInstance().profilesByKey.get("2-1").getColor());

        // Report 42 renames endpoint 1 of device 1.
        push("{commandid:42, success:0, deviceid:1, epid:1, epname:'Reading lamp'}");
        h.waitFor(() -> texts(R.id.device_text).contains("Reading lamp"));

        // Report 32773 with state 0 and an endpoint list adds a new card.
        push("{commandid:32773, devkeyid:9, nwkaddr:4670, state:0, eplist:[{epid:1, epname:'Porch light', devicetype:257}]}");
        h.waitFor(() -> texts(R.id.device_text).contains("Porch light"));
        // The same report with state 4 removes device 2's card, which leaves three.
        push("{commandid:32773, devkeyid:2, nwkaddr:4661, state:4}");
        h.waitFor(() -> !texts(R.id.device_text).contains("Ceiling light"));
        assertEquals(3, texts(R.id.device_text).size());
    }

    @Test
    public void theCardsPanelSwitchesTheDeviceOnAndOff() throws Exception {
        // A tap on the card opens a popup window whose open and close buttons send request 81.
        inCard("Desk lamp", R.id.device_layout).performClick();
        View panel = shadowOf(h.app).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.open).performClick();
        JSONObject on = h.request(81);
        assertEquals(1, on.getInt("deviceid"));
        assertEquals(1, on.getInt("onoff"));
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.get("1-1").isOn() && cardShowsColourOf("Desk lamp"));

        // Clears the received requests so that request(81) below cannot return the first command.
        h.gateway.received().clear();
        inCard("Desk lamp", R.id.device_layout).performClick();
        shadowOf(h.app).getLatestPopupWindow().getContentView().findViewById(R.id.close).performClick();
        assertEquals(0, h.request(81).getInt("onoff"));
        h.waitFor(() -> !DeviceStore.getInstance().profilesByKey.get("1-1").isOn() && cardShowsColourOf("Desk lamp"));
    }

    /** Whether a shown dialog holds this text. */
    private static boolean dialogShows(String text) {
        // Searches only the dialogs that are still showing, going through every TextView in each.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            List<String> found = new ArrayList<>();
            if (d.isShowing()) collectTexts(d.getWindow().getDecorView(), found);
            for (String t : found) if (t.contains(text)) return true;
        }
        return false;
    }

    private static void collectTexts(View v, List<String> found) {
        if (v instanceof TextView) found.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), found);
    }

    @Test
    public void removingSelectedDevicesShowsTheirProgressAndReportsAFailure() throws Exception {
        h.main.findViewById(R.id.edit_layout).performClick();
        // In edit mode, taps tick the cards for removal.
        inCard("Ceiling light", R.id.device_layout).performClick();
        inCard("Motion sensor", R.id.device_layout).performClick();
        // The gateway no longer knows the sensor, so its removal fails.
        h.gateway.table().table("devices").remove("3:1");
        // The delete button opens a confirmation, and its post button sends both devices in one
        // request 21.
        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();

        JSONArray asked = h.request(21).getJSONArray("list");
        assertEquals(2, asked.length());
        // Waits until the progress dialog has finished; it stays on screen to show the result.
        h.waitFor(() -> !tab.progressDialog.isActive());
        assertTrue(tab.progressDialog.isShowing());
        // Only one removal went through: the ceiling light's card is gone while the motion sensor
        // keeps its card.
        assertEquals(1, tab.removedCount);
        assertEquals(List.of("Desk lamp", "Motion sensor"), sorted(texts(R.id.device_text)));
        assertTrue(dialogShows(h.app.getString(R.string.alert_msg_device_will_be_se_to_discard, 1)));
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    @Test
    public void addDialogOpensJoiningForTheChosenTimeAndListsTheDeviceThatJoins() throws Exception {
        // Row 0 of the add menu opens AddDeviceDialog.
        chooseMenu(R.id.add_layout, 0);
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddDeviceDialog);
        ((Spinner) add.findViewById(R.id.join_time)).setSelection(2);
        // With spinner position 2 chosen, the permit request asks for 180 seconds with join type
        // 0.
        add.findViewById(R.id.permit_join).performClick();
        JSONObject permit = h.request(1);
        assertEquals(180, permit.getInt("jointime"));
        assertEquals(0, permit.getInt("jointype"));
        TextView remain = add.findViewById(R.id.remain_time);
        // The expected text is the formatted message with 999 replaced by the pattern 1[0-9]{2},
        // so it matches a countdown from 180 while the count is between 100 and 199.
        h.waitFor(() -> remain.getText().toString().matches(h.app.getString(R.string.permit_join_remain_time, 999).replace("999", "1[0-9]{2}")));

        // A device that joins while the dialog is open appears on the tab and as the first row of
        // the dialog's joined list.
        push("{commandid:32773, devkeyid:9, nwkaddr:4670, state:0, eplist:[{epid:1, epname:'Porch light', devicetype:257}]}");
        h.waitFor(() -> texts(R.id.device_text).contains("Porch light"));
        ListView joined = add.findViewById(R.id.joined_list);
        assertEquals("Porch light", joined.getAdapter().getItem(0));

        h.gateway.received().clear();
        // Stopping sends request 1 again with jointime 0, and the countdown text is cleared.
        add.findViewById(R.id.stop_join).performClick();
        assertEquals(0, h.request(1).getInt("jointime"));
        h.waitFor(() -> remain.getText().length() == 0);
    }

    @Test
    public void theJoinDateSortListsADeviceThatJoinedAfterLoginLastAlsoAfterAResync() throws Exception {
        chooseMenu(R.id.add_layout, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.permit_join).performClick();
        h.request(1);
        // Puts device 10 in the gateway's table, then pushes the table's state 0 notice for it.
        h.gateway.table().table("devices").put("10:1", new JSONObject("{deviceid:10, epid:1, name:'Porch light', nwkaddr:4670, devicetype:257}"));
        h.gateway.push(h.gateway.table().notice("10", 0));
        h.waitFor(() -> texts(R.id.device_text).contains("Porch light"));
        ShadowDialog.getLatestDialog().dismiss();
        // Filter row 2 sorts by join date, which puts the device that joined after login last, at
        // index 3.
        chooseMenu(R.id.filter_layout, 2);
        assertEquals(3, texts(R.id.device_text).indexOf("Porch light"));

        // The home tab syncs the device list again: new entries, with the stored join dates.
        Device joined = DeviceStore.getInstance().profilesByKey.get("10-1");
        // Leaving for tab 1 and coming back resyncs the device list with new Device objects; the
        // wait checks that the store holds a different object for 10-1 and that the tab has four
        // cards again.
        h.selectTab(1);
        h.selectTab(4);
        tab = (DeviceListFragment) h.main.getSupportFragmentManager().findFragmentByTag("deviceFrg");
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.get("10-1") != joined && texts(R.id.device_text).size() == 4);
        // The device still sorts last after the rebuild.
        assertEquals(3, texts(R.id.device_text).indexOf("Porch light"));
    }

    @Test
    public void greenPowerSwitchPairsThroughARepeaterWithTheGuide() throws Exception {
        // With no repeater among the devices, row 1 of the add menu only shows a message.
        chooseMenu(R.id.add_layout, 1);
        assertTrue(dialogShows(h.app.getString(R.string.no_green_power_repeater)));

        // A device of type 8 makes a repeater available, so the next choice opens a list of
        // repeaters.
        push("{commandid:32773, devkeyid:8, nwkaddr:4680, state:0, eplist:[{epid:1, epname:'Repeater', devicetype:8}]}");
        h.waitFor(() -> texts(R.id.device_text).contains("Repeater"));
        chooseMenu(R.id.add_layout, 1);
        DeviceDialog repeaters = (DeviceDialog) ShadowDialog.getLatestDialog();
        ((ListView) repeaters.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Choosing the repeater sends a permit request with join type 1.
        JSONObject permit = h.request(1);
        assertEquals(1, permit.getInt("jointype"));

        Dialog guide = ShadowDialog.getLatestDialog();
        // Four taps on next move the guide through its steps.
        for (int step = 1; step <= 4; step++) guide.findViewById(R.id.guide_next).performClick();
        // The switch joins through the repeater while the guide searches.
        push("{commandid:32773, devkeyid:10, nwkaddr:4690, state:0, eplist:[{epid:1, epname:'Wall switch', devicetype:65025}]}");
        // Report 32777 from the repeater, device 8, names device 10 in its list.
        push("{commandid:32777, deviceid:8, epid:1, list:[{deviceid:10, epid:1}]}");
        h.waitFor(() -> texts(R.id.device_text).contains("Wall switch"));
        // The guide shows its finish state and then its next button, and that button closes it.
        h.waitFor(() -> guide.isShowing() && guide.findViewById(R.id.finish_state).getVisibility() == View.VISIBLE);
        h.waitFor(() -> guide.findViewById(R.id.guide_next).getVisibility() == View.VISIBLE);
        guide.findViewById(R.id.guide_next).performClick();
        assertFalse(guide.isShowing());
    }

    /**
     * Returns the texts under the map's key_icon_name view, one for each key line.
     */
    private static List<String> keyMap(SwitchKeyMapView map) {
        List<String> found = new ArrayList<>();
        collectTexts(map.getView().findViewById(R.id.key_icon_name), found);
        return found;
    }

    /**
     * Clicks every row in the latest dialog's list whose item text equals name.
     */
    private void pick(String name) throws Exception {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) list.performItemClick(null, i, i);
        }
    }

    @Test
    public void switchKeysBindToAnAreaAndASceneAndTheMapFollowsTheGatewaysBindings() throws Exception {
        // Device 10 joins with the maker and the ptm215 model that the key map is built for.
        h.gateway.table().table("devices").put("10:1", new JSONObject(
                "{deviceid:10, epid:1, name:'Wall switch', nwkaddr:4690, devicetype:65025, macaddr:'00124B0001A2B3E6',"
                + " manuname:'enocean', modelname:'" + SwitchKeyMapView.ptm215ModelId + "'}"));
        h.gateway.push(h.gateway.table().notice("10", 0));
        h.waitFor(() -> texts(R.id.device_text).contains("Wall switch"));
        // Visiting tabs 2 and 3 fills devicesByKey and statesByKey with entry 1, which the pickers
        // below offer as Living room and Evening.
        h.selectTab(2);
        h.selectTab(3);
        h.waitFor(() -> DeviceStore.getInstance().devicesByKey.containsKey("1") && DeviceStore.getInstance().statesByKey.containsKey("1"));
        Device sw = DeviceStore.getInstance().profilesByKey.get("10-1");
        // The switch's maker and model come with its basic info.
        DetailLoader.getInstance().loadBasicInfo(h.main, sw);
        // The map is built only after the model from the basic info has arrived.
        h.waitFor(() -> SwitchKeyMapView.ptm215ModelId.equals(sw.getDeviceInfo().getModel()));
        SwitchKeyMapView map = new SwitchKeyMapView(h.main, sw);
        h.main.addContentView(map.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // All four keys start unconfigured.
        assertEquals(4, keyMap(map).stream().filter(t -> t.endsWith(h.app.getString(R.string.not_configured))).count());

        // Scene keys wait for key 1.
        h.gateway.received().clear();
        // Tapping key 3 before key 1 is bound only shows a message.
        map.getView().findViewById(R.id.btn_3).performClick();
        assertTrue(dialogShows(h.app.getString(R.string.Please_configure_k1_k2_first)));

        map.getView().findViewById(R.id.btn_1).performClick();
        pick("Living room");
        // Key 1 takes an area: request 275 binds group 1 in BIND mode, and the map line then names
        // the group.
        JSONObject autobind = h.request(275).getJSONObject("autobind");
        assertEquals(1, autobind.getInt("groupid"));
        assertEquals("BIND", autobind.getString("mode"));
        h.waitFor(() -> keyMap(map).contains("K1 " + h.app.getString(R.string.short_press_to_turn_on_group) + " \"Living room\""));

        h.gateway.received().clear();
        map.getView().findViewById(R.id.btn_3).performClick();
        pick("Evening");
        // Key 3 takes a scene: the request lists button 3 with scene 1.
        JSONObject key = h.request(275).getJSONArray("btnscene").getJSONObject(0);
        assertEquals(3, key.getInt("btnnum"));
        assertEquals(1, key.getInt("sceneid"));
        h.waitFor(() -> keyMap(map).contains("K3 " + h.app.getString(R.string.short_press_to_recall_scene) + " \"Evening\""));

        // Clearing sends every binding as UNBIND; the map then shows the keys free.
        h.gateway.received().clear();
        // The clear button asks for confirmation first.
        map.getView().findViewById(R.id.clear_key_map).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        JSONObject clear = h.request(275);
        assertEquals(1, clear.getInt("reset"));
        assertEquals("UNBIND", clear.getJSONObject("autobind").getString("mode"));
        assertEquals("UNBIND", clear.getJSONArray("btnscene").getJSONObject(0).getString("mode"));
        h.waitFor(() -> keyMap(map).stream().filter(t -> t.endsWith(h.app.getString(R.string.not_configured))).count() == 4);

        // A switch without bindings takes a new model at once.
        map.getView().findViewById(R.id.change_switch_model).performClick();
        // Picks ptm216 from the model list, whose rows read the protocol, a space, a dash and the
        // model id.
        pick(SwitchKeyMapView.enoceanProtocol + " -" + SwitchKeyMapView.ptm216ModelId);
        // Both the device info and the map's model label change at once.
        assertEquals(SwitchKeyMapView.ptm216ModelId, sw.getDeviceInfo().getModel());
        assertTrue(((TextView) map.getView().findViewById(R.id.switch_model)).getText().toString().endsWith(SwitchKeyMapView.ptm216ModelId));
    }

    @Test
    public void runningModeMenuAndReportDelaySendTheirCommandsAndAnEmptyDelayIsRefused() throws Exception {
        // Two lights of types 516 and 514 join; below, 516 gets a three-row menu and 514 a one-row
        // menu.
        h.gateway.table().table("devices").put("11:1", new JSONObject("{deviceid:11, epid:1, name:'Petal light', nwkaddr:4700, devicetype:516}"));
        h.gateway.table().table("devices").put("12:1", new JSONObject("{deviceid:12, epid:1, name:'Track light', nwkaddr:4701, devicetype:514}"));
        h.gateway.push(h.gateway.table().notice("11", 0));
        h.gateway.push(h.gateway.table().notice("12", 0));
        h.waitFor(() -> texts(R.id.device_text).containsAll(List.of("Petal light", "Track light")));

        // A petal light gets start, stop and restore; a robotic light only restore.
        h.gateway.received().clear();
        // A tap on these lights opens a dialog list instead of the popup panel.
        inCard("Petal light", R.id.device_layout).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(3, menu.getAdapter().getCount());
        // Row 1 sends request 207 with action 14.
        menu.performItemClick(null, 1, 1);
        JSONObject stop = h.request(207);
        assertEquals(11, stop.getInt("deviceid"));
        assertEquals(14, stop.getInt("action"));
        h.gateway.received().clear();
        inCard("Petal light", R.id.device_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Row 0 sends action 13 with value 0.
        JSONObject start = h.request(207);
        assertEquals(13, start.getInt("action"));
        assertEquals(0, start.getInt("value"));
        h.gateway.received().clear();
        inCard("Track light", R.id.device_layout).performClick();
        menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        // The track light's only row sends action 15.
        assertEquals(15, h.request(207).getInt("action"));

        // The occupancy sensor's settings: its report delay in minutes, sent in seconds.
        Device sensor = DeviceStore.getInstance().profilesByKey.get("3-1");
        // Opens the item editor for the sensor, with 4 as its last argument, and shows the
        // endpoint settings.
        ItemEditDialog editor = new ItemEditDialog(h.main, sensor, 4);
        editor.show();
        editor.showEndpointConfigure(sensor);
        List<View> sets = new ArrayList<>();
        // Collects every row_set view; the second one opens the report delay dialog.
        collectById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.row_set, sets);
        h.gateway.received().clear();
        sets.get(1).performClick();
        Dialog delay = ShadowDialog.getLatestDialog();
        EditText input = delay.findViewById(R.id.et_name_input);
        // Empty, zero and fractional input each raise the same toast and leave the dialog open.
        for (String refused : new String[] {"", "0", "1.5"}) {
            input.setText(refused);
            delay.findViewById(R.id.dialog_post_btn).performClick();
            assertEquals(h.app.getString(R.string.input_must_be_greater_than_zero), ShadowToast.getTextOfLatestToast());
            assertTrue(delay.isShowing());
        }
        // Settles for 300 ms so that any request sent for a refused input would have arrived
        // before the check.
        h.settle(300);
        assertTrue(h.gateway.received().stream().noneMatch(r -> r.optInt("commandid") == 79));
        input.setText("5");
        delay.findViewById(R.id.dialog_post_btn).performClick();
        JSONObject sent = h.request(79);
        assertEquals(3, sent.getInt("deviceid"));
        // 5 minutes are sent as 300 seconds.
        assertEquals(300, sent.getInt("delay"));
        assertFalse(delay.isShowing());
    }

    @Test
    public void aLongPressOpensTheDeviceDialogWhoseSaveRenamesTheDevice() throws Exception {
        // A long press opens the device dialog with the current name filled in.
        inCard("Desk lamp", R.id.device_layout).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name_edit);
        assertEquals("Desk lamp", name.getText().toString());
        name.setText("Reading lamp");
        dialog.findViewById(R.id.post_btn).performClick();
        JSONObject rename = h.request(41);
        assertEquals(1, rename.getInt("deviceid"));
        assertEquals("Reading lamp", rename.getString("epname"));
        assertFalse(dialog.isShowing());
        h.waitFor(() -> texts(R.id.device_text).contains("Reading lamp"));
        // The gateway's own table holds the new name, so the rename reached it.
        assertEquals("Reading lamp", h.gateway.table().table("devices").get("1:1").getString("name"));
    }

    /** The tags of the rows of the dialog a long press on the card opens. */
    private List<Object> rowTags(String name) {
        // Long-presses the card and returns the tag of each row in the dialog's left column, in
        // order.
        inCard(name, R.id.device_layout).performLongClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.left_funtion_layout);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) tags.add(rows.getChildAt(i).getTag());
        return tags;
    }

    @Test
    public void eachDeviceDialogOffersTheRowsOfItsType() throws Exception {
        h.gateway.table().table("devices").put("12:1", new JSONObject("{deviceid:12, epid:1, name:'Track light', nwkaddr:4701, devicetype:514}"));
        h.gateway.push(h.gateway.table().notice("12", 0));
        h.waitFor(() -> texts(R.id.device_text).contains("Track light"));
        // The rows depend on the type: the sensor and the track light share rows 1, 2, 3, 22, 23,
        // 40 and 31, and the other rows differ.
        assertEquals(List.of(1, 2, 3, 16, 54, 22, 23, 40, 31), rowTags("Motion sensor"));
        assertEquals(List.of(1, 2, 3, 5, 6, 53, 55, 51, 37, 52, 38, 41, 22, 23, 40, 31), rowTags("Track light"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping row 38 fills the right-hand pane with z_pm_view.
        dialog.findViewById(R.id.left_funtion_layout).findViewWithTag(38).performClick();
        assertTrue(dialog.findViewById(R.id.right_layout).findViewById(R.id.z_pm_view) != null);
    }

    /**
     * Walks the whole tree, visible or not, and collects every view with the id.
     */
    private static void collectById(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectById(((ViewGroup) v).getChildAt(i), id, found);
    }

    /** Device 9 joins with two endpoints of these names, listed once both show. */
    private void joinTwoEndpointDevice(String first, String second) throws Exception {
        // Both endpoints share device id 9 and one network address, and a single notice announces
        // them.
        h.gateway.table().table("devices").put("9:1", new JSONObject("{deviceid:9, epid:1, name:'" + first + "', nwkaddr:4670, devicetype:257}"));
        h.gateway.table().table("devices").put("9:2", new JSONObject("{deviceid:9, epid:2, name:'" + second + "', nwkaddr:4670, devicetype:257}"));
        h.gateway.push(h.gateway.table().notice("9", 0));
        h.waitFor(() -> texts(R.id.device_text).containsAll(List.of(first, second)));
    }

    @Test
    public void aDeviceWithTwoEndpointsJoinsAndLeavesWithBothItsCards() throws Exception {
        joinTwoEndpointDevice("Twin lamp up", "Twin lamp down");

        // A state 4 notice for device 9 removes both of its cards at once.
        h.gateway.push(h.gateway.table().notice("9", 4));
        h.waitFor(() -> sorted(texts(R.id.device_text)).equals(List.of("Ceiling light", "Desk lamp", "Motion sensor")));
    }

    private void join(String deviceId, String name) throws Exception {
        // Waits on ep_name, so this helper works only while the grid view is shown.
        h.gateway.table().table("devices").put(deviceId + ":1", new JSONObject("{deviceid:" + deviceId + ", epid:1, name:'" + name + "', nwkaddr:4680, devicetype:257}"));
        h.gateway.push(h.gateway.table().notice(deviceId, 0));
        h.waitFor(() -> texts(R.id.ep_name).contains(name));
    }

    @Test
    public void theGridViewByJoinDateListsLaterJoinsInTheirOrderAlsoAfterARefreshAndAReturn() throws Exception {
        chooseMenu(R.id.more_layout, 1);
        // Filter row 1 in the grid view orders the devices by join date.
        chooseMenu(R.id.filter_layout, 1);
        join("12", "Yard bollard");
        // A 20 ms pause gives the two joins distinct times, so their order is defined.
        h.settle(20);
        join("13", "Attic \"loft\" strip");
        List<String> joined = List.of("Yard bollard", "Attic \"loft\" strip");
        // The two new devices follow the three seeded ones, at positions 3 and 4, in the order
        // they joined.
        assertEquals(joined, texts(R.id.ep_name).subList(3, 5));

        tab.onRefresh();
        // Refresh sends request 113, and the 500 ms settle gives the devices' reports time to
        // rebuild the grid.
        h.request(113);
        h.settle(500);
        assertEquals(joined, texts(R.id.ep_name).subList(3, 5));

        // Leaving the tab and coming back rebuilds it, and the order must hold there too.
        h.selectTab(1);
        h.selectTab(4);
        tab = (DeviceListFragment) h.main.getSupportFragmentManager().findFragmentByTag("deviceFrg");
        h.waitFor(() -> texts(R.id.ep_name).size() == 5);
        assertEquals(joined, texts(R.id.ep_name).subList(3, 5));
        // Returns to the list view, since the chosen view is kept after the test.
        chooseMenu(R.id.more_layout, 0);
    }

    @Test
    public void tickingOneEndpointOfASharedDeviceForRemovalAsksToTakeTheOthersAlong() throws Exception {
        joinTwoEndpointDevice("Twin left", "Twin right");
        Device left = DeviceStore.getInstance().profilesByKey.get("9-1");
        Device right = DeviceStore.getInstance().profilesByKey.get("9-2");
        // Enters edit mode and keeps the latest dialog, to tell afterwards whether a tap opened a
        // new one.
        h.main.findViewById(R.id.edit_layout).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        inCard("Desk lamp", R.id.device_layout).performClick();
        // Desk lamp has a single endpoint, so ticking it opens no dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());

        inCard("Twin left", R.id.device_layout).performClick();
        // Ticking one endpoint of device 9 asks to tick its other endpoint as well, naming both.
        assertTrue(dialogShows(h.app.getString(R.string.alert_when_remove_zigbee_devices, "Twin left", "Twin right")));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        // Cancel leaves both endpoints unticked.
        assertFalse(left.isSelected() || right.isSelected());

        inCard("Twin left", R.id.device_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // Confirming ticks both endpoints.
        assertTrue(left.isSelected() && right.isSelected());

        inCard("Twin right", R.id.device_layout).performClick();
        // Unticking one of them asks to untick the other too, and confirming clears both.
        assertTrue(dialogShows(h.app.getString(R.string.alert_when_cancel_remove_zigbee_devices, "Twin right", "Twin left")));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        assertFalse(left.isSelected() || right.isSelected());
    }

    @Test
    public void anOfflineReportShowsNAOnTheCardAtOnce() throws Exception {
        // A state 3 notice marks the sensor's card NA without any menu choice rebuilding the list.
        h.gateway.push(h.gateway.table().notice("3", 3));
        h.waitFor(() -> inCard("Motion sensor", R.id.device_na).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, inCard("Desk lamp", R.id.device_na).getVisibility());
    }

    /** Whether the controller view's card that holds this endpoint shows the not-available mark. */
    private boolean controllerMarkedNA(String endpoint) {
        // Finds the first control_layout card whose ep_name texts include the endpoint and reports
        // whether its device_na mark is visible; if no card holds it, the test fails.
        List<View> cards = new ArrayList<>();
        collectById(tab.getView(), R.id.control_layout, cards);
        for (View card : cards) {
            if (texts(card, R.id.ep_name).contains(endpoint)) return card.findViewById(R.id.device_na).getVisibility() == View.VISIBLE;
        }
        throw new AssertionError("no controller holds " + endpoint);
    }

    @Test
    public void theControllerViewShowsEachDevicesShortAddress() throws Exception {
        chooseMenu(R.id.more_layout, 1);
        // The seed's nwkaddr 4660, 4661 and 4662 in hex.
        assertEquals(List.of("1234", "1235", "1236"), sorted(texts(R.id.control_name)));
        // Built again after an offline report, the view marks only that device not available.
        h.gateway.push(h.gateway.table().notice("3", 3));
        h.waitFor(() -> DeviceStore.getInstance().sensorsByKey.get("3").getStatus() == DeviceStatus.OFFLINE);
        // Choosing the grid again rebuilds it with the new status.
        chooseMenu(R.id.more_layout, 1);
        assertTrue(controllerMarkedNA("Motion sensor"));
        assertFalse(controllerMarkedNA("Desk lamp"));
        // In edit mode a tap ticks a controller for removal.
        h.main.findViewById(R.id.edit_layout).performClick();
        List<View> grids = new ArrayList<>();
        collectById(tab.getView(), R.id.gridview, grids);
        ((AdapterView<?>) grids.get(0)).performItemClick(null, 0, 0);
        // A tap on the first controller in the first gridview ticks one entity.
        assertEquals(1, tab.getSelectedEntities().size());
        // Leaves edit mode before returning to the list view.
        h.main.findViewById(R.id.edit_back_layout).performClick();
        chooseMenu(R.id.more_layout, 0); // the chosen view outlives the test
    }

    @Test
    public void restoringABackupSendsTheChosenDevicesFile() throws Exception {
        // Device 9 joins with MAC 00124B0001A2B3E9, so that the backup picker can list it.
        h.gateway.table().table("devices").put("9:1", new JSONObject(
                "{deviceid:9, epid:1, name:'Reading lamp', nwkaddr:4670, devicetype:257, macaddr:'00124B0001A2B3E9'}"));
        h.gateway.push(h.gateway.table().notice("9", 0));
        h.waitFor(() -> texts(R.id.device_text).contains("Reading lamp"));
        // The editor opens for Desk lamp, device 1, and gets an extra row tagged 23 that opens its
        // backup dialog.
        ItemEditDialog editor = new ItemEditDialog(h.main, DeviceStore.getInstance().profilesByKey.get("1-1"), 4);
        editor.addMoreDetailRow("", 23, 23);
        editor.show();
        editor.clickChildByTag(23);
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_layout).performClick();
        // Settles so that the device picker opened by restore is shown.
        h.settle(200);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picks the Reading lamp card inside the picker's own view tree.
        inCard(picker.getWindow().getDecorView(), "Reading lamp", R.id.device_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
        JSONObject restore = h.request(29);
        assertEquals(1, restore.getInt("deviceid"));
        // Request 29 targets device 1 and names the file after the chosen device's MAC address.
        assertEquals("00124B0001A2B3E9.1.json", restore.getString("filename"));
    }
}
