/*
 * Drives the areas list of MainActivity through AppHarness, which starts the app logged in against
 * a GatewayStandIn; the gateway's recorded requests and its own tables are read back to check what
 * each UI action sent and stored. Each test waits for the preset areas. It then acts by clicking
 * views in the latest dialog or by calling the fragment's listeners directly, and checks both the
 * request sent and the entity list afterwards. The helpers read state shared across the app: the
 * groups fragment's entities and the DeviceStore singleton. These fill only after a sync, so
 * checks after an action go through waitFor.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.group.GroupEntity2;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The areas tab against the gateway stand-in: the list, the area dialog (create with members,
 * rename, an empty name), removal, light control and the devices-in-area dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AreasTabTest {
    /**
     * Built anew before each test and stopped after it.
     */
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(2);
        // Setup finishes only once both preset areas are listed, so each test starts from a synced
        // list.
        h.waitFor(() -> names().contains("Living room") && names().contains("Hall"));
    }

    @After
    public void stop() {
        h.stop();
    }

    /**
     * Names in the order the groups fragment holds its entities; the list is empty until a sync
     * fills them.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (BaseEntity2 e : h.main.groupFragment.entities) names.add(e.getName());
        return names;
    }

    private static View dialog() {
        // Returns the decor view of the most recently shown dialog, so a call made after another
        // dialog opens returns that newer one; callers keep the editor view in a local before
        // opening the device picker.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private GroupEntity2 area(String name) {
        // Linear search of the store's groups by name, returning the first match or null; the
        // store may swap in new objects on a resync, so callers look an area up again rather than
        // keep it.
        for (GroupEntity2 g : DeviceStore.getInstance().devicesByKey.values()) if (g.getName().equals(name)) return g;
        return null;
    }

    @Test
    public void createsAnAreaWithItsDevicesThenRenamesAndRemovesIt() throws Exception {
        // The three profiles awaited here match the three members the new area is later expected
        // to hold after select-all.
        h.waitFor(() -> DeviceStore.getInstance().profilesByKey.size() == 3);
        h.main.findViewById(R.id.add_layout).performClick();
        View editor = dialog();
        editor.findViewById(R.id.post_btn).performClick();
        h.settle(300);
        // While the name field is empty, no request with command id 265, the one that later
        // carries groupname, may reach the gateway; settle gives such a request time to show up if
        // it were sent.
        assertTrue("an empty name is refused", h.gateway.received().stream().noneMatch(r -> r.optInt("commandid") == 265));

        ((EditText) editor.findViewById(R.id.name_edit)).setText("Kitchen");
        editor.findViewWithTag(12).performClick();
        editor.findViewById(R.id.iv_add_dev).performClick();
        View picker = dialog();
        // The picker is a separate dialog, so editor still refers to the area editor whose post
        // button is clicked after the picker's add.
        picker.findViewById(R.id.select_all_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
        editor.findViewById(R.id.post_btn).performClick();
        assertEquals("Kitchen", h.request(265).getString("groupname"));
        // Both the store's device ids and the fragment's list must show the new area before its id
        // is read.
        h.waitFor(() -> area("Kitchen") != null && area("Kitchen").getDeviceIds().size() == 3 && names().contains("Kitchen"));
        String id = area("Kitchen").getId();
        // Checks the gateway's own areas record, keyed by the id string, not only the app's copy.
        assertEquals(3, h.gateway.table().table("areas").get(id).getJSONArray("members").length());

        // A long click, sent straight to the listener with a null view, opens an editor with the
        // same name field and post button for an existing area.
        h.main.groupFragment.entityClickListener.onItemLongClick(null, area("Kitchen"));
        editor = dialog();
        ((EditText) editor.findViewById(R.id.name_edit)).setText("Pantry");
        editor.findViewById(R.id.post_btn).performClick();
        JSONObject rename = h.request(3);
        // The rename carries the numeric form of the string id the store uses.
        assertEquals(Integer.parseInt(id), rename.getInt("groupid"));
        h.waitFor(() -> names().contains("Pantry") && !names().contains("Kitchen"));

        ArrayList<BaseEntity2> selected = new ArrayList<>();
        selected.add(area("Pantry"));
        // removeEntities is called directly with a one-item list, skipping the selection clicks of
        // edit mode.
        h.main.groupFragment.removeEntities(selected);
        assertEquals(Integer.parseInt(id), h.request(39).getInt("groupid"));
        h.waitFor(() -> !names().contains("Pantry"));
        assertFalse(h.gateway.table().table("areas").containsKey(id));
        assertTrue(shows(dialog(), h.app.getString(R.string.remove_area_success_msg, "Pantry")));

        // Deleting Hall from the gateway's table before asking the app to remove it makes the
        // removal fail, so the failure message must appear and Hall must stay listed.
        h.gateway.table().table("areas").remove(area("Hall").getId());
        selected.set(0, area("Hall"));
        h.main.groupFragment.removeEntities(selected);
        h.waitFor(() -> shows(dialog(), h.app.getString(R.string.remove_area_failed_msg, "Hall")));
        assertTrue(names().contains("Hall"));
    }

    /**
     * Depth-first search for any TextView whose text contains the string; the first match in a
     * nested group ends the search.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void switchesDimsColoursAndIdentifiesAnArea() throws Exception {
        // Kept as one object for the whole test, so the isOn, level and hsv waits rely on the
        // store updating this instance.
        GroupEntity2 living = area("Living room");
        // A plain click on an area opens a popup window whose open button sends an onoff of 1.
        h.main.groupFragment.entityClickListener.onItemClick(h.main.findViewById(R.id.fragment_layout), living);
        shadowOf(h.app).getLatestPopupWindow().getContentView().findViewById(R.id.open).performClick();
        assertEquals(1, h.request(23).getInt("onoff"));
        h.waitFor(living::isOn);

        h.main.groupFragment.entityClickListener.onItemLongClick(null, living);
        View editor = dialog();
        editor.findViewWithTag(5).performClick();
        SeekBar level = (SeekBar) editor.findViewById(R.id.level_bar);
        level.setProgress(128);
        // The change is sent from the listener's stop-tracking call, which setProgress does not
        // trigger, so it is invoked by hand.
        shadowOf(level).getOnSeekBarChangeListener().onStopTrackingTouch(level);
        assertEquals(128, h.request(25).getJSONObject("color").getInt("L"));
        h.waitFor(() -> living.getLevel() == 128);
        SeekBar colour = (SeekBar) editor.findViewById(R.id.color_bar);
        // Progress is given as 4000 minus DeviceStore.warmColorTemp; the test only requires that
        // command 19 goes out and the saturation turns positive.
        colour.setProgress(4000 - DeviceStore.warmColorTemp);
        shadowOf(colour).getOnSeekBarChangeListener().onStopTrackingTouch(colour);
        h.request(19);
        h.waitFor(() -> living.getHsv()[1] > 0);

        editor.findViewWithTag(6).performClick();
        editor.findViewById(R.id.dialog_scan_layout).performClick();
        // The identify request must name this area by its numeric id and give a positive
        // identifytime.
        JSONObject identify = h.request(95);
        assertEquals(Integer.parseInt(living.getId()), identify.getInt("groupid"));
        assertTrue(identify.getInt("identifytime") > 0);
    }

    @Test
    public void savesAnAreaAndASceneAfterTheirListsAreSyncedAgain() throws Exception {
        // A scene listing group 1 is seeded, then the scenes tab is opened; on return Living room
        // must be a new object, and both editors below must still save against the fresh entities.
        h.gateway.table().table("scenes").put("2", new JSONObject().put("sceneid", 2).put("name", "Reading").put("scenetype", 3)
                .put("groups", new JSONArray().put(1)));
        GroupEntity2 synced = area("Living room");
        h.selectTab(3);
        h.waitFor(() -> DeviceStore.getInstance().statesByKey.containsKey("2"));
        h.selectTab(2);
        h.waitFor(() -> area("Living room") != null && area("Living room") != synced);

        h.main.groupFragment.entityClickListener.onItemLongClick(null, area("Living room"));
        ((EditText) dialog().findViewById(R.id.name_edit)).setText("Lounge");
        dialog().findViewById(R.id.post_btn).performClick();
        assertEquals("Lounge", h.request(3).getString("groupname"));

        h.selectTab(3);
        // Read from the store after the tab switch, so the editor works on the synced scene, which
        // is then renamed in place.
        SceneEntity2 reading = DeviceStore.getInstance().statesByKey.get("2");
        h.main.sceneFragment.entityClickListener.onItemLongClick(null, reading);
        ((EditText) dialog().findViewById(R.id.name_edit)).setText("Study");
        dialog().findViewById(R.id.post_btn).performClick();
        assertEquals("Study", h.request(5).getString("scenename"));
        h.waitFor(() -> reading.getName().equals("Study"));
    }
}
