/*
 * Runs the main activity through an AppHarness and checks the status bar, the dashboard and the
 * tabs. The status bar is checked against broadcasts and the dashboard after login. Each tab's
 * fragment and toolbar are checked for a type 0 login and a type 1 login. Search, sort and view
 * menus are checked with their stored preferences, and area and device deletion against the
 * gateway's received requests. Each test starts its own harness, some without logging in. Helpers
 * read icons by resource id through Robolectric shadows, write the toolbar as a five-character
 * string of visibility flags, and collect names from a fragment's cards.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.GroupOnoffManager;
import app.device.store.DeviceStore;
import app.devicelist.DeviceListFragment;
import app.dialog.AlertDialog2;
import app.entity.BaseEntity2;
import app.gateway.settings.SettingFragment;
import app.res.scene.SceneFragment;

import com.client.app.automation.AutomationFragment;
import com.client.app.group.GroupFragment;
import com.client.app.schedule.ScheduleFragment;
import com.client.app.strategy.StrategyFragment;
import com.evleren.SmartHome.floormap.ColumnFragment;
import com.evleren.SmartHome.floormap.FloormapScreen;
import com.evleren.SmartHome.floormap.SceneBlock;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.PreferenceStore;

import core.control.app.util.ShareHandlers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen against the gateway stand-in: the dashboard, the tabs and their toolbar, edit and
 * delete, search, sort, the messages and the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Null until a test starts a harness; stop skips teardown if a test failed before that.
     */
    private AppHarness h;

    @After
    public void stop() {
        if (h != null) h.stop();
    }

    private static int imageOf(ImageView view) {
        // Robolectric records the resource id a drawable was created from, which lets icons be
        // compared with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void statusBarFollowsTheTimeBatteryAndWifiBroadcasts() throws Exception {
        h = new AppHarness().start();
        TextView time = h.main.findViewById(R.id.status_bar_time);
        // Cleared so that only the time-tick broadcast can fill the text again.
        time.setText("");
        h.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // At level 30 and a signal of 25 % with an RSSI of -85, the expected icons are battery3
        // and wifi1.
        h.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30));
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        h.app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -85));
        h.settle(200);
        assertEquals(CommonUtils.formatCurrentTime(), time.getText().toString());
        assertEquals(R.drawable.battery3, imageOf(h.main.findViewById(R.id.status_bar_battery)));
        assertEquals(R.drawable.wifi1, imageOf(h.main.findViewById(R.id.status_bar_wifi)));

        // Plugged in, the charging set shows.
        h.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        h.settle(100);
        assertEquals(R.drawable.chargebattery4, imageOf(h.main.findViewById(R.id.status_bar_battery)));
    }

    @Test
    public void aCommandsResultIsRecordedAndTheMessagesDialogListsIt() throws Exception {
        h = new AppHarness().start();
        GroupOnoffManager.getInstance().showMessage(h.app, "Area Hall switched on", 1, false);
        h.settle(200);
        h.main.findViewById(R.id.message_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Entries carry a prefix before the text, so only the ending is compared.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(" Area Hall switched on"));
    }

    @Test
    public void afterLoginTheDashboardShowsTheStoreTheGatewayAndItsExceptions() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");

        TextView online = h.main.findViewById(R.id.online_device_text);
        // Once the counts arrive, three devices are online and none offline.
        h.waitFor(() -> "3".equals(online.getText().toString()));
        assertEquals("0", ((TextView) h.main.findViewById(R.id.offline_device_text)).getText().toString());
        h.waitFor(() -> ((TextView) h.main.findViewById(R.id.current_gw_text)).getText().toString().endsWith(": Stand-in gateway"));

        // A message with what 49 and text as obj, sent to MainActivity's handler, adds one row to
        // the dashboard's exception list. "See all" then lists the same row in a dialog.
        Message exception = Message.obtain(MainActivity.handler, 49, 0, 0, "Hall sensor offline");
        exception.sendToTarget();
        ListView exceptions = h.main.findViewById(R.id.listview);
        h.waitFor(() -> exceptions.getAdapter().getCount() == 1);
        assertTrue(exceptions.getAdapter().getItem(0).toString().endsWith(" Hall sensor offline"));

        h.main.findViewById(R.id.see_all_text).performClick();
        ListView all = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertTrue(all.getAdapter().getItem(0).toString().endsWith(" Hall sensor offline"));
    }

    private boolean shown(int viewId) {
        return h.main.findViewById(viewId).getVisibility() == View.VISIBLE;
    }

    /** Message, edit, add, filter and more buttons, as shown. */
    private String toolbar() {
        // Builds one character per button in the order message, edit, add, filter, more, with 1
        // for visible. For example, "10000" means only the message button shows.
        String shown = "";
        for (int id : new int[]{R.id.message_layout, R.id.edit_layout, R.id.add_layout, R.id.filter_layout, R.id.more_layout}) {
            shown += shown(id) ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAndTheToolbarAnAdministratorHas() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        // Each row holds the tab number, the fragment class expected in fragment_layout and the
        // expected toolbar string. Tab 1 comes last, so the loop ends back on the main fragment.
        Object[][] tabs = {{2, GroupFragment.class, "11110"}, {3, SceneFragment.class, "11110"},
                {4, DeviceListFragment.class, "11111"}, {5, ScheduleFragment.class, "11101"},
                {6, ShareHandlers.class, "10000"}, {7, SettingFragment.class, "10000"},
                {9, ColumnFragment.class, "00000"}, {10, StrategyFragment.class, "11100"},
                {11, GatewayFragment.class, "10000"}, {12, AutomationFragment.class, "11110"},
                {1, MainFragment.class, "10000"}};
        for (Object[] tab : tabs) {
            h.selectTab((Integer) tab[0]);
            Fragment shown = h.main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            assertEquals("tab " + tab[0], tab[1], shown.getClass());
            assertNotNull("tab " + tab[0], shown.getView());
            assertEquals("tab " + tab[0], tab[2], toolbar());
        }
    }

    @Test
    public void theTabBarMarksOnlyTheChosenTabAndLeavesTheCardsAsTheyAre() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        View bar = h.main.findViewById(R.id.tab_bar);
        h.selectTab(2);
        h.waitFor(() -> h.main.groupFragment.entities.size() > 0);
        h.selectTab(4);
        // On the devices tab, its label turns theme orange and its icon becomes device_true.
        assertEquals(h.main.getColor(R.color.theme_orange), ((TextView) bar.findViewById(R.id.device_text)).getCurrentTextColor());
        assertEquals(R.drawable.device_true, imageOf(bar.findViewById(R.id.device_img)));
        h.selectTab(2);
        h.waitFor(() -> h.main.groupFragment.entities.size() > 0);
        // Tab 2 is chosen a second time. The device label must be back to the white text colour,
        // with only column_text orange.
        h.selectTab(2);
        assertEquals(h.main.getColor(R.color.theme_white_text), ((TextView) bar.findViewById(R.id.device_text)).getCurrentTextColor());
        assertEquals(h.main.getColor(R.color.theme_orange), ((TextView) bar.findViewById(R.id.column_text)).getCurrentTextColor());
        View card = h.main.findViewById(R.id.fragment_layout);
        // The card area has its own view with the same device_text id, and it must not take the
        // tab bar's white colour.
        assertTrue(((TextView) card.findViewById(R.id.device_text)).getCurrentTextColor() != h.main.getColor(R.color.theme_white_text));
    }

    @Test
    public void anOperatorGetsNoEditOrAddOnTheAreasScenesAndDevicesTabs() throws Exception {
        h = new AppHarness().startLoggedIn(1, "oper1234");
        for (int tab : new int[]{2, 3, 4}) {
            h.selectTab(tab);
            // An operator gets "10010" on these tabs: only the message and filter buttons show.
            assertEquals("tab " + tab, "10010", toolbar());
        }
    }

    private ArrayList<String> shownNames(BaseListFragment fragment) {
        // Collects names card by card in display order, so list comparisons also check the order.
        ArrayList<String> names = new ArrayList<>();
        for (CommonGridView card : fragment.cardViews) {
            for (BaseEntity2 entity : card.getEntities()) {
                names.add(entity.getName());
            }
        }
        return names;
    }

    private void search(String text) throws InterruptedException {
        ((EditText) h.main.findViewById(R.id.search_edit)).setText(text);
        h.main.findViewById(R.id.search_btn).performClick();
        // The search runs on the button click, and the 100 ms settle lets the cards redraw.
        h.settle(100);
    }

    @Test
    public void searchShowsTheItemsWhoseNameHoldsTheTypedText() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(2);
        h.waitFor(() -> shownNames(h.main.groupFragment).size() == 2);
        // "LIV" matches "Living room", so the match ignores case.
        search("LIV");
        assertEquals(List.of("Living room"), shownNames(h.main.groupFragment));
        search("");
        assertEquals(2, shownNames(h.main.groupFragment).size());

        h.selectTab(4);
        h.waitFor(() -> shownNames(h.main.deviceFragment).size() == 3);
        search("lamp");
        assertEquals(List.of("Desk lamp"), shownNames(h.main.deviceFragment));
    }

    private void chooseFromMenu(int button, int position) throws InterruptedException {
        // The menu layout must show after the button click and hide once a row is picked.
        h.main.findViewById(button).performClick();
        assertTrue(shown(R.id.title_menu_layout));
        ListView menu = h.main.findViewById(R.id.sort_listview);
        menu.performItemClick(null, position, position);
        h.settle(100);
        assertFalse(shown(R.id.title_menu_layout));
    }

    @Test
    public void theSortAndViewMenusReorderTheListAndAreRemembered() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(2);
        h.waitFor(() -> shownNames(h.main.groupFragment).size() == 2);
        chooseFromMenu(R.id.filter_layout, 1);
        // Row 1 of the areas' sort menu stores sort type 2. It orders the names alphabetically,
        // and the first group title becomes "H", Hall's first letter.
        assertEquals(2, PreferenceStore.getInstance().getInt(h.app, PreferenceStore.groupSortTypeKey, 0));
        assertEquals(List.of("Hall", "Living room"), shownNames(h.main.groupFragment));
        assertEquals("H", h.main.groupFragment.groups.get(0).getTitle());

        h.selectTab(4);
        // Row 1 of the devices' "more" menu stores DISPLAY_GRID and fills itemViews. Their sort
        // row 1 then stores 5.
        chooseFromMenu(R.id.more_layout, 1);
        assertEquals(MainActivity.DISPLAY_GRID, PreferenceStore.getInstance().getInt(h.app, PreferenceStore.displayDisplayModeKey, 0));
        assertFalse(h.main.deviceFragment.itemViews.isEmpty());
        chooseFromMenu(R.id.filter_layout, 1);
        assertEquals(5, PreferenceStore.getInstance().getInt(h.app, PreferenceStore.deviceSortTypeKey, 0));
    }

    private boolean sent(int commandid) {
        // True if any received request has that command id; optInt gives 0 for requests without
        // one.
        return h.gateway.received().stream().anyMatch(request -> request.optInt("commandid") == commandid);
    }

    private void tapItem(BaseListFragment fragment, String name) {
        // Clicks every item with that name across all cards, which in edit mode selects it.
        for (CommonGridView card : fragment.cardViews) {
            GridView grid = card.getView().findViewById(R.id.gridview);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((BaseEntity2) grid.getAdapter().getItem(i)).getName().equals(name)) {
                    grid.getAdapter().getView(i, null, grid).performClick();
                }
            }
        }
    }

    @Test
    public void deletingTheChosenAreasAsksFirstAndSendsTheRemovalOnlyOnConfirm() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(2);
        h.waitFor(() -> shownNames(h.main.groupFragment).size() == 2);
        h.main.findViewById(R.id.edit_layout).performClick();
        assertTrue(shown(R.id.group_edit_header));
        tapItem(h.main.groupFragment, "Hall");
        // Cleared so that only requests sent by the deletion attempts are checked.
        h.gateway.received().clear();

        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        h.settle(300);
        // Cancelling the confirmation sends no request 39.
        assertFalse(sent(39));

        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // Confirming sends request 39 with Hall's groupid 2, leaves edit mode and leaves only
        // Living room.
        assertEquals(2, h.request(39).getInt("groupid"));
        assertFalse(shown(R.id.group_edit_header));
        h.waitFor(() -> shownNames(h.main.groupFragment).equals(List.of("Living room")));

        // With nothing chosen there is nothing to confirm.
        h.main.findViewById(R.id.edit_layout).performClick();
        h.main.findViewById(R.id.group_edit_delete).performClick();
        // With nothing chosen, pressing delete brings up no AlertDialog2.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void devicesAreRemovedByTheirControllerButTheGatewaysOwnStays() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(4);
        h.waitFor(() -> shownNames(h.main.deviceFragment).size() == 3);
        h.main.findViewById(R.id.edit_layout).performClick();
        h.main.findViewById(R.id.group_edit_select_all_layout).performClick();
        // Select all marks all three devices, including the one the existing comment says belongs
        // to controller 1.
        assertEquals(3, h.main.deviceFragment.getSelectedEntities().size());
        h.gateway.received().clear();
        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // Controller 1 is the gateway's own: the removal stops before anything is sent.
        h.settle(300);
        assertFalse(sent(21));

        h.main.findViewById(R.id.edit_layout).performClick();
        tapItem(h.main.deviceFragment, "Ceiling light");
        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // With only the ceiling light chosen, request 21 lists controller 2.
        assertEquals("[2]", h.request(21).getJSONArray("list").toString());
    }

    @Test
    public void theDashboardCountsTheScenesSyncedAfterLogin() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        TextView unactivated = h.main.findViewById(R.id.static_scene_text);
        // Once the scene sync arrives, the dashboard shows one scene that is not activated and
        // none activated.
        h.waitFor(() -> "1".equals(unactivated.getText().toString()));
        assertEquals("0", ((TextView) h.main.findViewById(R.id.activate_scene_text)).getText().toString());
    }

    @Test
    public void afterLoginTheAreasAndMapButtonsAreSyncedAndTheScenesDrawerRefreshes() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        // Requests 277 and 31 must both have been received after login. Request 187 asks for the
        // seed map app, id 1.
        h.request(277);
        h.request(31);
        assertEquals(1, h.request(187).getInt("mapappid"));
        h.waitFor(() -> DeviceStore.getInstance().zonesById.size() == 3 && DeviceStore.getInstance().devicesByKey.size() == 2);

        // A second scene is added to the gateway's table only now, so it can appear only through
        // the drawer's refresh.
        h.gateway.table().table("scenes").put("2", new JSONObject().put("sceneid", 2).put("name", "Night watch").put("groups", new JSONArray()));
        h.selectTab(9);
        h.waitFor(() -> h.main.getSupportFragmentManager().findFragmentByTag("floorFrg") != null
                && h.main.getSupportFragmentManager().findFragmentByTag("floorFrg").isResumed());
        View map = h.main.getSupportFragmentManager().findFragmentByTag("floorFrg").getView();
        map.findViewById(R.id.right_slide_btn).performClick();
        SwipeRefreshLayout pull = map.findViewById(R.id.scene_swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        h.waitFor(() -> {
            List<String> shown = new ArrayList<>();
            for (CommonGridView block : SceneBlock.getInstance().sceneItems) {
                for (BaseEntity2 scene : block.getEntities()) shown.add(scene.getName());
            }
            return shown.contains("Evening") && shown.contains("Night watch");
        });
    }

    @Test
    public void theMapsButtonsAreAskedForOnceWhenTheAreasAreSyncedLast() throws Exception {
        FloormapScreen.resetFlags(); // as a fresh launch has them, whatever an earlier test left
        h = new AppHarness().start();
        // With request 31 left unanswered at login, both flags stay set until the areas arrive.
        h.gateway.unanswered.add(31);
        h.logIn(0, "admin1234");
        h.waitFor(() -> FloormapScreen.isAddingButton && FloormapScreen.isMovingButton);
        // Answering 31 again and clearing the log makes the next area sync the last one. The sync
        // that follows must then send request 187 exactly once.
        h.gateway.unanswered.remove(31);
        h.gateway.received().clear();
        h.selectTab(3); // the scenes tab syncs the areas
        h.request(187);
        h.settle(300);
        assertEquals(1, h.gateway.received().stream().filter(r -> r.optInt("commandid") == 187).count());
    }
}
