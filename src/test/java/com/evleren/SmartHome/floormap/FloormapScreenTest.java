/*
 * Drives the floor map tab through an AppHarness logged in as user type 0. Each test checks an
 * action on screen against the requests the harness's gateway received, its tables and the
 * DeviceStore singleton. Before each test, openTab sets the default time zone to UTC and logs in.
 * It visits the areas tab, opens the floor map tab, and waits until the store holds three map
 * buttons and one floor. The private helpers open the map, work menus and pickers through
 * Robolectric's ShadowDialog list, and send taps, long presses and drops. Tests chain these
 * helpers, mostly starting with showMap, and stop tears the harness down after each one.
 */
package com.evleren.SmartHome.floormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.OccupancySensorTriggersStore;
import app.device.store.DeviceStore;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.entity.BaseEntity2;
import app.export.ExportHelper;
import app.group.GroupEntity2;

import ca.hss.heatmaplib.HeatMap;

import com.evleren.SmartHome.mainClas.AppHarness;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.release.R;
import com.ll.calendarview.CalendarView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The floor map tab against the gateway stand-in, whose seed map app "Ground floor lights" holds
 * the desk lamp (button 1), the motion sensor (button 2) and the Living room area (button 3).
 */
@RunWith(RobolectricTestRunner.class)
public class FloormapScreenTest {
    /**
     * Gives the tests the activity (h.main), the application context (h.app) and the gateway whose
     * received requests and tables they inspect.
     */
    private AppHarness h;
    /**
     * Set by openFloormapTab to the fragment tagged "floorFrg". It is reassigned on every reopen,
     * so it always points at the fragment found last.
     */
    private FloormapScreen screen;

    @Before
    public void openTab() throws Exception {
        // A fixed zone keeps the date and time strings used by the heat map and export tests, such
        // as "2025-01-01" and "10:00", on the same day and ten-minute slot on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        h = new AppHarness().startLoggedIn(0, "admin1234");
        // The areas tab asks for the area list, the last of the syncs the map's buttons wait for.
        h.selectTab(2);
        // Tests begin only once the store has all three buttons of the seed map app and its one
        // floor plan.
        openFloormapTab();
        h.waitFor(() -> DeviceStore.getInstance().zonesById.size() == 3 && DeviceStore.getInstance().floorsById.size() == 1);
    }

    private void openFloormapTab() throws Exception {
        // The lambda assigns screen on every poll, so the field holds the fragment that is
        // actually resumed. isResumed keeps tests away from views the fragment has not finished
        // setting up.
        h.selectTab(9);
        // The wait ends only when a fragment tagged "floorFrg" is found and that fragment is
        // resumed.
        h.waitFor(() -> (screen = (FloormapScreen) h.main.getSupportFragmentManager().findFragmentByTag("floorFrg")) != null
                && screen.isResumed());
    }

    @After
    public void stop() {
        h.stop();
    }

    /** The text of the result dialog shown last. */
    private String lastMessage() {
        // Searches newest first, so the most recent dialog that has a result_text view wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).findViewById(R.id.result_text);
            if (text != null) return text.getText().toString();
        }
        // An empty string means no result dialog is up yet, so a contains() check inside waitFor
        // simply keeps polling.
        return "";
    }

    /**
     * Searches newest first like lastMessage, but also requires the dialog to still be showing. It
     * returns null when no dialog of that type is up.
     */
    private Dialog showing(Class<? extends Dialog> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private void chooseMap() {
        // Opens the map popup from the header. Its first row is then picked, which is the seed map
        // app named in the class comment.
        h.main.findViewById(R.id.current_floorplan).performClick();
        ((ListView) screen.floormapPopup.getContentView()).performItemClick(null, 0, 0);
    }

    private void showMap() throws Exception {
        chooseMap();
        // The three children are the seed app's three buttons. Once all three are on
        // floormapLayout, the answers for the chosen map have been handled.
        h.waitFor(() -> screen.floormapLayout.getChildCount() == 3);
    }

    /** Opens the "more" or export menu and picks its row. */
    private void menu(int menu, int row) {
        // The "more" and "export" menus both fill the same sort_listview, so a single helper
        // serves both.
        h.main.findViewById(menu).performClick();
        ((ListView) screen.getView().findViewById(R.id.sort_listview)).performItemClick(null, row, row);
    }

    /** Selects every item of the item picker in front and confirms it. */
    private void pickAll() {
        // Takes the newest dialog, so it must be called right after the action that opens the
        // picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.select_all_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
    }

    /** Taps the only profile that the profile picker in front draws, which must be this one, and confirms it. */
    private void pickProfile(String name) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.gridview);
        // The grid fills asynchronously. Waiting for exactly one child also proves that the picker
        // offers a single profile.
        h.waitFor(() -> grid.getChildCount() == 1);
        assertEquals(name, ((TextView) grid.getChildAt(0).findViewById(R.id.device_text)).getText());
        grid.getChildAt(0).findViewById(R.id.device_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
    }

    private void touch(View view, int taps) {
        // Each tap is a down at time t and an up at t + 20 ms, both at local point (5, 5). Taps
        // are spaced 100 ms apart, so with taps = 2 both taps fall within about 120 ms, which the
        // panel test needs for its double tap.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < taps; i++, now += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        }
    }

    private View touchArea(SensorButton button) {
        // The inner img_layout of a button's view is where every tap, long press and touch-down in
        // these tests is sent.
        return button.getView().findViewById(R.id.img_layout);
    }

    /** Drops what is being dragged at (x, y) of the view, as the system does. */
    private void drop(View target, float x, float y) throws Exception {
        // The drag listener is read from View's private ListenerInfo fields and called directly.
        // The DragEvent comes from the platform's static obtain method, so the parameter types
        // below must match that signature exactly or callStaticMethod cannot find it.
        Object info = ReflectionHelpers.getField(target, "mListenerInfo");
        View.OnDragListener listener = ReflectionHelpers.getField(info, "mOnDragListener");
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, DragEvent.ACTION_DROP), ClassParameter.from(float.class, x),
                ClassParameter.from(float.class, y), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null), ClassParameter.from(ClipDescription.class, null),
                ClassParameter.from(ClipData.class, null), ClassParameter.from(SurfaceControl.class, null),
                ClassParameter.from(Class.forName("com.android.internal.view.IDragAndDropPermissions"), null),
                ClassParameter.from(boolean.class, false));
        // The event carries no local state or clip data. The listener therefore has to know what
        // is being dragged from the long press that came before it.
        listener.onDrag(target, event);
    }

    /** Long-presses the drawer row of the item with that name, which starts dragging it. */
    private void dragFromDrawer(String name) {
        // The drawer adapter holds BaseEntity2 items. The matching row is built afresh through
        // getView and long-pressed, which starts the drag that a later drop finishes.
        ListView list = screen.getView().findViewById(R.id.target_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((BaseEntity2) list.getAdapter().getItem(i)).getName().equals(name)) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.img_layout).performLongClick();
                return;
            }
        }
        // Fails loudly when no item has that name, instead of leaving the following drop with
        // nothing to place.
        throw new AssertionError(name + " is not in the drawer");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w800dp-h1000dp")
    public void choosingAMapDownloadsItsPlanAndShowsItsButtonsWhereTheGatewayPutThem() throws Exception {
        // NATIVE graphics with an 800x1000 dp screen make real layout and drawing happen, so
        // getImgRectF and the screenshot pixels carry real values.
        showMap();
        assertEquals("Ground floor lights", ((TextView) h.main.findViewById(R.id.current_floorplan)).getText());
        assertNotNull(screen.floorplanImage.getDrawable());
        RectF plan = screen.floorplanImage.getImgRectF();
        View lamp = DeviceStore.getInstance().zonesById.get(1).getView();
        // This is the lamp's centre as a fraction of the drawn plan: centre x minus plan.left,
        // divided by plan.width. It must come to 0.25 across here and 0.5 down on the next line,
        // each within 0.02.
        assertEquals(0.25f, (lamp.getX() + lamp.getMeasuredWidth() / 2f - plan.left) / plan.width(), 0.02f);
        assertEquals(0.5f, (lamp.getY() + lamp.getMeasuredHeight() / 2f - plan.top) / plan.height(), 0.02f);

        // Back on the tab from another, the map is shown again with its buttons, its plan drawn.
        h.selectTab(2);
        openFloormapTab();
        h.waitFor(() -> screen.floormapLayout.getChildCount() == 3 && screen.floorplanImage.getDrawable() != null);
        // Lets layout and drawing finish before the screenshot is taken.
        h.settle(200);
        int[] at = new int[2];
        screen.floorplanImage.getLocationInWindow(at);
        RectF shown = screen.floorplanImage.getImgRectF();
        Bitmap shot = BitmapFactory.decodeFile(h.screenshot("floormap").getPath());
        // The image view's window position plus the centre of the drawn image gives the window
        // pixel at the plan's middle. A non-white pixel there shows that the plan was drawn.
        assertNotEquals(Color.WHITE, shot.getPixel(at[0] + (int) shown.centerX(), at[1] + (int) shown.centerY()));

        // Back from another app, the map's header and buttons show again.
        h.leaveAndReturn();
        h.settle(200);
        // All three buttons must still be on the layout after the app is left and resumed.
        assertEquals(3, screen.floormapLayout.getChildCount());
        assertEquals(View.VISIBLE, h.main.findViewById(R.id.floormap_header).getVisibility());

        // A plan the gateway offers under another MD5 than the one listed is not loaded.
        FloormapScreen.currentFloormap = null;
        DeviceStore.getInstance().floorsById.get(1).setMd5("00000000000000000000000000000000");
        chooseMap();
        // Waits for a result naming the map. The whole message, trimmed, must then equal the
        // load-failed alert formatted with that name.
        h.waitFor(() -> lastMessage().contains("Ground floor lights"));
        assertEquals(h.main.getString(R.string.alert_when_floormap_app_load_failed, "Ground floor lights"), lastMessage().trim());
    }

    private FloormapApp2 app(String name) {
        for (FloormapApp2 app : DeviceStore.getInstance().roomsById.values()) {
            if (app.getName().equals(name)) return app;
        }
        return null;
    }

    @Test
    public void mapAppsAreCreatedFromAPlanRenamedAndDeleted() throws Exception {
        // Row 0 of the "more" menu opens the plan list. The first plan is picked there, and the
        // button with id remove then opens the naming dialog.
        menu(R.id.more, 0);
        FloormapListDialog plans = (FloormapListDialog) ShadowDialog.getLatestDialog();
        ((ListView) plans.findViewById(R.id.firmware_list_listview)).performItemClick(null, 0, 0);
        plans.findViewById(R.id.remove).performClick();
        ConfirmDialog naming = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_name_input)).setText("Upstairs");
        naming.findViewById(R.id.dialog_post_btn).performClick();
        h.waitFor(() -> app("Upstairs") != null);
        // Map id 1 ties the new app to the plan picked from the list.
        assertEquals(1, app("Upstairs").getMapId());

        menu(R.id.more, 1);
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.floorplan_list);
        // Finds the row for Upstairs by comparing with the store's object: row 0 if it matches,
        // otherwise row 1.
        int row = apps.getAdapter().getItem(0) == app("Upstairs") ? 0 : 1;
        View item = apps.getAdapter().getView(row, null, apps);
        item.findViewById(R.id.edit_img).performClick();
        ((EditText) item.findViewById(R.id.name_text)).setText("Attic");
        item.findViewById(R.id.save_button).performClick();
        h.waitFor(() -> app("Attic") != null);

        int attic = app("Attic").getId();
        // The same row view is reused after the rename, and its delete button removes the app that
        // now carries the name Attic.
        item.findViewById(R.id.delete_btn).performClick();
        h.waitFor(() -> !DeviceStore.getInstance().roomsById.containsKey(attic));
        // Only the seed app is left in the gateway's mapapps table.
        assertEquals(1, h.gateway.table().table("mapapps").size());
    }

    @Test
    public void devicesAndAreasArePlacedMovedAndRemovedAsTheGatewayAnswers() throws Exception {
        showMap();
        RectF plan = screen.floorplanImage.getImgRectF();

        dragFromDrawer("Ceiling light");
        // Drops half across and a quarter down the drawn plan. The request with command id 167
        // must then name device 2, and a fourth child appears once the gateway answers.
        drop(screen.floormapLayout, plan.left + plan.width() / 2, plan.top + plan.height() / 4);
        assertEquals(2, h.request(167).getInt("deviceid"));
        h.waitFor(() -> screen.floormapLayout.getChildCount() == 4);
        assertTrue(DeviceStore.getInstance().profilesByKey.get("2-1").isOnFloormap());
        // Switches the drawer to its group tab, so Hall is found among the areas.
        screen.getView().findViewById(R.id.group_tab).performClick();
        dragFromDrawer("Hall");
        // Cleared after the drag starts, so that h.request(167) returns the group drop's request
        // and not the device one.
        h.gateway.received().clear();
        drop(screen.floormapLayout, plan.left + plan.width() / 4, plan.top + plan.height() / 4);
        assertEquals(2, h.request(167).getInt("groupid"));
        h.waitFor(() -> screen.floormapLayout.getChildCount() == 5);

        // A long press drags the desk lamp; the gateway's answer moves it.
        SensorButton lamp = DeviceStore.getInstance().zonesById.get(1);
        long now = SystemClock.uptimeMillis();
        // A touch-down with no matching up, held for 800 ms, is treated as a long press and starts
        // dragging the lamp.
        touchArea(lamp).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        h.settle(800);
        h.gateway.received().clear();
        drop(screen.floormapLayout, plan.left + plan.width() * 0.75f, plan.top + plan.height() * 0.75f);
        // Dropping at 0.75 across and 0.75 down sends the position as plan fractions, "0.75,0.75".
        assertEquals("0.75,0.75", h.request(167).getString("locate"));
        // The button moves only after the gateway answers. Its vertical centre must end up within
        // 2 px of plan.top + 0.75 × plan.height.
        h.waitFor(() -> Math.abs(lamp.getView().getY() + lamp.getView().getHeight() / 2f - plan.top - 0.75f * plan.height()) < 2);

        // In edit mode its remove mark takes it off the map.
        h.main.findViewById(R.id.edit).performClick();
        lamp.getView().findViewById(R.id.remove).performClick();
        h.waitFor(() -> screen.floormapLayout.indexOfChild(lamp.getView()) == -1);
        assertEquals(null, DeviceStore.getInstance().zonesById.get(1));
        // Removing the button also clears its store entry and marks the profile under key "1-1" as
        // no longer on the map.
        assertEquals(false, DeviceStore.getInstance().profilesByKey.get("1-1").isOnFloormap());
    }

    @Test
    public void aTapSwitchesALightOrAnAreaAndADoubleTapOpensItsPanel() throws Exception {
        showMap();
        // One tap on the lamp sends request 81 with deviceid 1 and onoff 1. One tap on the area
        // button sends request 23 with groupid 1.
        touch(touchArea(DeviceStore.getInstance().zonesById.get(1)), 1);
        JSONObject on = h.request(81);
        assertEquals(1, on.getInt("deviceid"));
        assertEquals(1, on.getInt("onoff"));
        touch(touchArea(DeviceStore.getInstance().zonesById.get(3)), 1);
        assertEquals(1, h.request(23).getInt("groupid"));

        // Two taps 100 ms apart count as a double tap. The 500 ms settle lets the panel popup
        // appear.
        touch(touchArea(DeviceStore.getInstance().zonesById.get(1)), 2);
        h.settle(500);
        PopupWindow panel = shadowOf(h.app).getLatestPopupWindow();
        assertEquals("Desk lamp", ((TextView) panel.getContentView().findViewById(R.id.name_text)).getText());
        // Cleared so that the request 81 found next is the one sent by closing the panel, which
        // carries onoff 0.
        h.gateway.received().clear();
        panel.getContentView().findViewById(R.id.close).performClick();
        assertEquals(0, h.request(81).getInt("onoff"));
    }

    @Test
    public void theFilterHidesButtonsAndTouchingAnAreaLinksItsMembers() throws Exception {
        showMap();
        SensorButton lamp = DeviceStore.getInstance().zonesById.get(1);
        SensorButton area = DeviceStore.getInstance().zonesById.get(3);

        h.main.findViewById(R.id.filter).performClick();
        ListView filters = (ListView) shadowOf(h.app).getLatestPopupWindow().getContentView();
        // With the areas-only row chosen, the lamp is GONE, the area stays VISIBLE and the header
        // shows the partially-seen label in parentheses.
        filters.performItemClick(null, 3, 3); // areas only
        assertEquals(View.GONE, lamp.getView().getVisibility());
        assertEquals(View.VISIBLE, area.getView().getVisibility());
        assertEquals("(" + h.main.getString(R.string.partially_seen) + ")",
                ((TextView) h.main.findViewById(R.id.current_filter_text)).getText());
        filters.performItemClick(null, 0, 0); // all
        assertEquals(View.VISIBLE, lamp.getView().getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch-down on the area, with no up, fills groupPoints with the keys of button 1 and
        // button 3. It also gives the plan image a drawing listener.
        touchArea(area).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Set.of(1, 3), FloormapScreen.groupPoints.keySet());
        assertNotNull(ReflectionHelpers.getField(screen.floorplanImage, "drawingListener"));
    }

    /** In config mode, makes an area with that name on the map and adds every other device to it. */
    private String makeArea(String name) throws Exception {
        h.main.findViewById(R.id.add).performClick();
        ConfirmDialog naming = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.et_name_input)).setText(name);
        naming.findViewById(R.id.dialog_post_btn).performClick();
        // Waits until a dialog other than the naming one is showing. That dialog comes up only
        // after the name is accepted.
        h.waitFor(() -> ShadowDialog.getLatestDialog() != naming && ShadowDialog.getLatestDialog().isShowing());
        // Reads the size of the gateway's areas table at this point as the new area's key. Callers
        // then look the area up in devicesByKey with it.
        String id = "" + h.gateway.table().table("areas").size();
        // The next dialog's post button opens the device picker, and pickAll adds every device
        // offered.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        pickAll();
        return id;
    }

    @Test
    public void anAreaMadeOnTheMapGetsItsDevicesOrReportsThoseThatDidNotAnswer() throws Exception {
        showMap();
        h.main.findViewById(R.id.config_mode_btn).performClick();

        String kitchen = makeArea("Kitchen");
        h.waitFor(() -> showing(AreaDetailsDialog.class) != null);
        assertTrue(lastMessage(), lastMessage().contains("Kitchen"));
        assertEquals(3, DeviceStore.getInstance().devicesByKey.get(kitchen).getDeviceIds().size());
        // In config mode the layout holds two children, and the existing comment ties this to the
        // areas being shown.
        assertEquals(2, screen.floormapLayout.getChildCount()); // config mode shows the areas

        // The gateway leaves every request with command id 47 unanswered. The 10.5 s settle gives
        // the app time to report those devices, so the Porch area ends with no members while its
        // details stay open.
        h.gateway.unanswered.add(47);
        String porch = makeArea("Porch");
        h.settle(10500);
        assertTrue(lastMessage(), lastMessage().contains("Porch"));
        assertEquals(0, DeviceStore.getInstance().devicesByKey.get(porch).getDeviceIds().size());
        assertNotNull(showing(AreaDetailsDialog.class));
    }

    /** Opens the details of the Living room from its button on the map shown, in config mode. */
    private AreaDetailsDialog livingRoomDetails() throws Exception {
        h.main.findViewById(R.id.config_mode_btn).performClick();
        // In config mode the area button has a sub-button. Tapping its content_view opens the
        // details dialog, which is the newest dialog.
        touch(DeviceStore.getInstance().zonesById.get(3).getSubButton().getView().findViewById(R.id.content_view), 1);
        return (AreaDetailsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void areaDetailsAddAndRemoveMembers() throws Exception {
        showMap();
        AreaDetailsDialog details = livingRoomDetails();
        // The test polls this Set directly, so it relies on the store updating the same instance
        // as members are added and removed.
        Set<String> members = DeviceStore.getInstance().devicesByKey.get("1").getDeviceIds();

        // The add and remove icons are found through devView's root view rather than the dialog
        // itself.
        details.devView.getRootView().findViewById(R.id.iv_add_dev).performClick();
        pickAll();
        h.waitFor(() -> members.contains("3-1"));
        details.devView.getRootView().findViewById(R.id.iv_remove_dev).performClick();
        pickAll();
        h.waitFor(members::isEmpty);
        // After removal, area 1 in the gateway table has an empty members array, and devView
        // reports that it changed.
        assertEquals(0, h.gateway.table().table("areas").get("1").getJSONArray("members").length());
        assertTrue(details.devView.isChanged());
    }

    @Test
    public void anAreaSwitchedOnTheMapOrLeftByAMemberShowsItOnItsButtonsAndInItsDetails() throws Exception {
        showMap();
        SensorButton area = DeviceStore.getInstance().zonesById.get(3);
        touch(touchArea(area), 1);
        h.waitFor(() -> DeviceStore.getInstance().devicesByKey.get("1").isOn());
        // Once the area is on, its device image carries the theme orange colour filter in SRC_ATOP
        // mode.
        assertEquals(new PorterDuffColorFilter(h.main.getColor(R.color.theme_orange), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) area.getView().findViewById(R.id.device_img)).getColorFilter());

        AreaDetailsDialog details = livingRoomDetails();
        // The recycler on the area's sub-button lists its members: two before the change and one
        // after it.
        RecyclerView members = area.getSubButton().getView().findViewById(R.id.recycler_view);
        assertEquals(2, members.getAdapter().getItemCount());
        // The ceiling light leaves the network: the gateway drops it from the area and tells the
        // app, which asks for the areas again.
        h.gateway.table().table("devices").remove("2:1");
        h.gateway.table().table("areas").get("1").getJSONArray("members").remove(1);
        // The pushed notice is expected to lead to the areas being fetched again. The member list
        // then drops to one, and the details count text reads "<device_num>: 1".
        h.gateway.push(new JSONObject("{commandid:32773,devkeyid:2,state:4}"));
        h.waitFor(() -> members.getAdapter().getItemCount() == 1);
        assertEquals(h.main.getString(R.string.device_num) + ": 1",
                ((TextView) details.devView.getRootView().findViewById(R.id.num_text)).getText());
    }

    @Test
    public void areaPlansAreListedMadeWithAProfileGivenADefaultAndDeleted() throws Exception {
        // The strategies tab gets the gateway's profiles.
        h.selectTab(10);
        // Profile "1" must be in tagsByName before the plan that refers to it is loaded.
        h.waitFor(() -> DeviceStore.getInstance().tagsByName.containsKey("1"));
        // The Night plan is written into the gateway's table before the map is reopened, so the
        // details load it along with the area.
        h.gateway.table().table("areas").get("1").put("plans", new JSONArray().put(new JSONObject("{planid:1,planname:Night,"
                + "profileid:1,default:0,active:1,timesetting:{start:0,end:3600,weeks:[1,2,3,4,5,6,7],months:[1,2,3,4,5,6,7,8,9,10,11,12]}}")));
        openFloormapTab();
        showMap();
        AreaDetailsDialog details = livingRoomDetails();
        details.findViewById(R.id.tv_schedule_tab).performClick();
        View schedule = ((ViewGroup) details.findViewById(R.id.tab_content_container)).getChildAt(0);
        GroupEntity2 living = DeviceStore.getInstance().devicesByKey.get("1");
        h.waitFor(() -> living.getPlans().containsKey("1"));
        CalendarView calendar = schedule.findViewById(R.id.calendar_view);
        assertEquals(1, calendar.getEventListAdapter().getCount());
        // A failed fetch of the plans leaves those shown.
        h.gateway.push(new JSONObject("{commandid:220,groupid:1,success:1}"));
        h.settle(300);
        // The 300 ms settle gives the push time to be handled before the check that plan "1" is
        // still there.
        assertTrue(living.getPlans().containsKey("1"));

        schedule.findViewById(R.id.default_plan).performClick();
        pickProfile("Corridor");
        // Picking Corridor as the default sends request 273 with profileid 1. The button text then
        // changes to the profile's name.
        assertEquals(1, h.request(273).getInt("profileid"));
        h.waitFor(() -> ((TextView) schedule.findViewById(R.id.default_plan)).getText().toString().equals("Corridor"));

        schedule.findViewById(R.id.new_plan).performClick();
        PlanEditDialog edit = (PlanEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name_input)).setText("Morning");
        // Times are set straight on the dialog, in seconds: 7 × 3600 = 25200 (07:00) and 9 × 3600
        // = 32400 (09:00). This skips the time pickers.
        edit.startTime = 7 * 3600;
        edit.endTime = 9 * 3600;
        // Ticks the first checkbox in both the week grid and the month grid, so the plan repeats
        // on at least one day and one month.
        for (int grid : new int[]{R.id.repeat_week, R.id.repeat_month}) {
            GridView days = edit.findViewById(grid);
            ((CheckBox) days.getAdapter().getView(0, null, days).findViewById(R.id.checkbox)).setChecked(true);
        }
        edit.findViewById(R.id.choose_profile).performClick();
        pickProfile("Corridor");
        edit.findViewById(R.id.save).performClick();
        // Saving sends request 217 with profileid 1. The area then holds two plans.
        assertEquals(1, h.request(217).getInt("profileid"));
        h.waitFor(() -> living.getPlans().size() == 2);

        // Deletes the first calendar row. One plan is left both in the store and in the gateway's
        // table.
        calendar.getEventListAdapter().getView(0, null, calendar).findViewById(R.id.delete_btn).performClick();
        h.waitFor(() -> living.getPlans().size() == 1);
        assertEquals(1, h.gateway.table().table("areas").get("1").getJSONArray("plans").length());
    }

    /** Chooses the period of the heat map of that day. */
    private void heatMapOf(String date, String from, String to) throws Exception {
        showMap();
        h.main.findViewById(R.id.heatmap_mode_btn).performClick();
        HeatmapPeriodDialog period = (HeatmapPeriodDialog) ShadowDialog.getLatestDialog();
        // The period fields are set directly instead of through the pickers, with the same day for
        // start and end.
        period.startDate = date;
        period.endDate = date;
        period.startTime = from;
        period.endTime = to;
        // Cleared so that the heat map request found afterwards is the one sent by this
        // confirmation.
        h.gateway.received().clear();
        period.findViewById(R.id.ok_button).performClick();
        // The wait is shown on this activity, also when an earlier one showed it before.
        assertSame(h.main, ((ContextWrapper) showing(LoadingDialog.class).getContext()).getBaseContext());
    }

    @Test
    public void theHeatMapDrawsTheSensorCountsOfThePeriodAndSendsItsSettings() throws Exception {
        // The request with command id 0x1010011 carries filetype 6. The plan then gets exactly one
        // data point.
        heatMapOf("2025-01-01", "09:00", "12:00");
        assertEquals(6, h.request(0x1010011).getInt("filetype"));
        List<HeatMap.DataPoint> points = ReflectionHelpers.getField(screen.heatMap, "data");
        h.waitFor(() -> points.size() == 1);
        // Daily counts use ten-minute slots, so 144 of them cover a day. Slot 60 starts at 60 × 10
        // = 600 minutes, which is 10:00, and slot 61 starts at 10:10.
        int[] counts = OccupancySensorTriggersStore.getInstance(h.app).getDailyCounts("00124B0001A2B3D5", 1, 2025, 1, 1);
        assertEquals(4, counts[60]);
        assertEquals(7, counts[61]);
        // From 09:00 to 12:00 only slots 60 and 61 have triggers, so the point's value is 4 + 7 =
        // 11.
        assertEquals(11, points.get(0).value, 0);
        // A period within ten minutes that spans a slot boundary counts both slots.
        assertEquals(11, HeatMapHelper.countTriggers(h.app, "00124B0001A2B3D5", 1, "2025-01-01", "2025-01-01", "10:05", "10:12"));
        assertEquals(0.75f, points.get(0).x, 0.001f);
        assertEquals(View.VISIBLE, screen.heatMap.getVisibility());

        // Tapping the legend opens the settings dialog. With the default box unticked, the typed
        // values are the ones saved.
        screen.legendLayout.performClick();
        HeatmapParamDialog settings = (HeatmapParamDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.use_default_checkbox)).setChecked(false);
        ((EditText) settings.findViewById(R.id.radius_input)).setText("2.5");
        ((EditText) settings.findViewById(R.id.scale_input)).setText("0.01");
        ((EditText) settings.findViewById(R.id.dpi_input)).setText("96");
        ((EditText) settings.findViewById(R.id.max_r_input)).setText("200");
        settings.findViewById(R.id.save_button).performClick();
        // Request 255 carries the settings: default_radius 0 because the box was unticked,
        // real_radius 2.5, map_dpi 96, and a max_color whose red channel is 200.
        JSONObject sent = h.request(255).getJSONObject("settings");
        assertEquals(0, sent.getInt("default_radius"));
        assertEquals(2.5, sent.getDouble("real_radius"), 0.001);
        assertEquals(96, sent.getInt("map_dpi"));
        assertEquals(200, Color.red(sent.getInt("max_color")));
    }

    /** Exports through the export menu's row (0 all, 1 the period) and reads the file. */
    private List<String> export(int row, String file) throws Exception {
        menu(R.id.export, row);
        // The export dialog's post button starts the export. The result message names the file,
        // which is then read from ExportHelper.exportDir.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        h.waitFor(() -> lastMessage().contains(file));
        return Files.readAllLines(new File(ExportHelper.exportDir, file).toPath());
    }

    @Test
    public void sensorCountsAreExportedAllOrForThePeriod() throws Exception {
        heatMapOf("2025-01-01", "10:00", "11:00");
        // Exports use the screen's period, so the test waits until the screen has taken the chosen
        // date.
        h.waitFor(() -> screen.startDate.equals("2025-01-01"));

        List<String> all = export(0, "sensor data all.csv");
        assertEquals(2, all.size());
        String[] header = all.get(0).split(",");
        String[] sensor = all.get(1).split(",");
        // Each row holds mac, endpoint and date followed by 144 ten-minute slots. Column 3 + 60 is
        // the 10:00 slot, which holds 4, and the next column holds 7.
        assertEquals(3 + 144, header.length);
        assertEquals("00124B0001A2B3D5,1,2025-01-01", sensor[0] + "," + sensor[1] + "," + sensor[2]);
        assertEquals("10:00", header[3 + 60]);
        assertEquals("4", sensor[3 + 60]);
        assertEquals("7", sensor[3 + 61]);

        // The period export is named from the dates and the times without colons. Its 10:00–11:00
        // period gives seven slot columns, 10:00 to 11:00 inclusive.
        List<String> range = export(1, "sensor data 2025-01-01 1000 - 2025-01-01 1100.csv");
        assertEquals(List.of("mac,endpoint,date,10:00,10:10,10:20,10:30,10:40,10:50,11:00",
                "00124B0001A2B3D5,1,2025-01-01,4,7,0,0,0,0,0"), range);
    }

    @Test
    public void theScenesDrawerListsTheScenesAndRecallsOne() throws Exception {
        // The scenes tab syncs the scene list; the floor map's drawer lists it when the tab returns.
        h.selectTab(3);
        h.waitFor(() -> DeviceStore.getInstance().statesByKey.containsKey("1"));
        h.selectTab(9);
        h.waitFor(() -> screen.isResumed() && screen.getView() != null);
        // Opens the scenes drawer from its slide button.
        screen.getView().findViewById(R.id.right_slide_btn).performClick();

        GridView grid = null;
        // Keeps the grid of the last scene block that has entries. "Evening" must be its first
        // item.
        for (CommonGridView block : SceneBlock.getInstance().sceneItems) {
            if (!block.getEntities().isEmpty()) grid = block.getView().findViewById(R.id.gridview);
        }
        assertEquals("Evening", ((BaseEntity2) grid.getAdapter().getItem(0)).getName());
        grid.getAdapter().getView(0, null, grid).performClick();
        ListView operations = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Cleared so that request 51 comes from the first row of the operations dialog, carrying
        // sceneid 1 and op "recall".
        h.gateway.received().clear();
        operations.performItemClick(null, 0, 0);
        JSONObject recall = h.request(51);
        assertEquals(1, recall.getInt("sceneid"));
        assertEquals("recall", recall.getString("op"));
    }
}
