/*
 * Drives the scenes tab in Robolectric against an in-memory gateway whose tables answer each
 * request. Each test acts through the dialogs or the scene fragment's listeners, then checks the
 * JSON requests the gateway received, the app's scene list or the gateway's tables. A new harness
 * is started, logged in and switched to tab 3 before every test and stopped after it. Tests find
 * scenes by name in DeviceStore and read views from the most recently shown dialog, so a dialog
 * must be open before its views are looked up.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.BaseCommandManager.DeviceIcon;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.res.scene.SceneEditor;
import app.res.scene.SceneEntity2;
import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.model.DelayOffStrategy;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * The scenes tab against the gateway stand-in: the list, a new scene in each mode the add menu
 * offers, editing name and priority, rule actions, pause and resume, and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTabTest {
    /**
     * Rebuilt by openTab for each test; every gateway, app and wait call goes through it.
     */
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        h = new AppHarness().start();
        // an advanced control scene (type 1) beside the seed's plain one
        h.gateway.table().table("scenes").put("2", new JSONObject().put("sceneid", 2).put("name", "Night watch")
                .put("scenetype", 1).put("groups", new JSONArray()));
        // The extra scene goes into the gateway's table before logging in, so the scene list the
        // app loads afterwards can include it.
        h.logIn(0, "admin1234");
        h.selectTab(3);
        // Both names present means the list has loaded, so later calls to scene("Evening") or
        // scene("Night watch") find a scene.
        h.waitFor(() -> names().contains("Evening") && names().contains("Night watch"));
    }

    @After
    public void stop() {
        h.stop();
    }

    /**
     * Rebuilt on every call from the fragment's current entities, so it can be polled inside
     * waitFor.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (BaseEntity2 e : h.main.sceneFragment.entities) names.add(e.getName());
        return names;
    }

    /**
     * Only the newest dialog is returned, so once a picker opens over the editor this gives the
     * picker; tests keep the editor in a variable before opening one.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Returns the first scene in the store with that exact name, or null; callers wait for the
     * name to appear before using the result.
     */
    private SceneEntity2 scene(String name) {
        for (SceneEntity2 s : DeviceStore.getInstance().statesByKey.values()) if (s.getName().equals(name)) return s;
        return null;
    }

    /** Opens the create dialog of a mode as the add menu does, names the scene and opens the mode's row. */
    private View create(int mode, String name, int row) {
        SceneEntity2 scene = new SceneEntity2();
        scene.setId("");
        scene.setStatus("0");
        scene.setIcon(new DeviceIcon(DeviceStore.modeOff, DeviceStore.sceneCommonType));
        SceneEditor.getInstance().showSceneDialog(h.main, scene, mode, true);
        View editor = dialog();
        ((EditText) editor.findViewById(R.id.name_edit)).setText(name);
        // The row is found by an Integer tag: findViewWithTag compares with equals, so the boxed
        // int must match a tag set as an Integer of the same value.
        editor.findViewWithTag(row).performClick();
        return editor;
    }

    /**
     * Scans every received request and keeps the newest match, returning null at once if none
     * came, so a test can assert that a command was never sent.
     */
    private JSONObject lastRequest(int commandid) {
        JSONObject last = null;
        for (JSONObject r : h.gateway.received()) if (r.optInt("commandid") == commandid) last = r;
        return last;
    }

    @Test
    public void createsAPlainSceneStoredInAnArea() throws Exception {
        View editor = create(0, "Dinner", 15);
        editor.findViewById(R.id.iv_add_dev).performClick();
        View picker = dialog();
        // Selecting all and then adding puts every device the picker lists into the scene.
        picker.findViewById(R.id.select_all_layout).performClick();
        picker.findViewById(R.id.add_item).performClick();
        editor.findViewById(R.id.post_btn).performClick();
        // The gateway copies scenetype from the create request (command 49), so plain mode 0 must
        // arrive as 0.
        assertEquals(0, h.request(49).getInt("scenetype"));
        // Command 75 stores the scene in an area; its sceneid is compared with the id the app
        // holds once "Dinner" is listed.
        JSONObject store = h.request(75);
        h.waitFor(() -> names().contains("Dinner"));
        assertEquals(Integer.parseInt(scene("Dinner").getId()), store.getInt("sceneid"));
    }

    @Test
    public void aSceneMadeInTheAppShowsTodayAsItsCreatedDate() throws Exception {
        View editor = create(0, "Dinner", 15);
        editor.findViewById(R.id.iv_add_dev).performClick();
        dialog().findViewById(R.id.select_all_layout).performClick();
        dialog().findViewById(R.id.add_item).performClick();
        editor.findViewById(R.id.post_btn).performClick();
        h.waitFor(() -> names().contains("Dinner"));
        // A long click opens the editor of an existing scene rather than the action menu.
        h.main.sceneFragment.entityClickListener.onItemLongClick(null, scene("Dinner"));
        TextView created = dialog().findViewWithTag(13).findViewById(R.id.name);
        // Uses the default locale and zone, so the date matches the one the app writes for a scene
        // made today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(created.getText().toString(), created.getText().toString().startsWith(h.app.getString(R.string.label_create_date) + today));
    }

    @Test
    public void createsAUserSpecifiedSceneWithItsDeviceTypeSettings() throws Exception {
        View editor = create(3, "Reading", 44);
        ((Spinner) editor.findViewById(R.id.area_spinner)).setSelection(1);
        // Gives the area spinner's selection handling time to fill the attribute rows.
        h.settle(200);
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.attrs_list);
        // The row count follows the device types of the seed's second area entry.
        assertEquals("a row for each device type of the area", 2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.level_edit)).setText("60");
            ((EditText) rows.getChildAt(i).findViewById(R.id.color_temp_edit)).setText(i == 0 ? "99999" : "4000");
        }
        editor.findViewById(R.id.post_btn).performClick();
        h.settle(300);
        // A colour temperature of 99999 on row 0 must block the post before even the create
        // request (command 49) goes out.
        assertTrue("a colour temperature out of range is refused", lastRequest(49) == null);
        ((EditText) rows.getChildAt(0).findViewById(R.id.color_temp_edit)).setText("4000");
        editor.findViewById(R.id.post_btn).performClick();
        assertEquals(3, h.request(49).getInt("scenetype"));
        // Command 291 carries one attrs entry per device type, each with its own attrs object;
        // only the first is checked.
        JSONObject attrs = h.request(291).getJSONArray("attrs").getJSONObject(0).getJSONObject("attrs");
        assertEquals(60, attrs.getInt("levelpercent"));
        assertEquals(4000, attrs.getInt("colortemperature"));
        h.waitFor(() -> names().contains("Reading"));
    }

    @Test
    public void createsStrategyCircadianAndAnimationScenesInAnArea() throws Exception {
        StrategyProfile profile = new StrategyProfile();
        profile.setId("7");
        profile.setName("Corridor delay");
        // The delay given here (120) is the offdelay the create request must carry.
        profile.setStrategy(new DelayOffStrategy(new BlinkConfig(false, 0, 0), new DimmingConfig(100, 0, true), "none", null, null,
                120, new LevelTransition(80, 2)));
        // Registering the profile under its id puts it in the profile spinner at position 1.
        DeviceStore.getInstance().tagsByName.put("7", profile);

        View editor = create(2, "Corridor", 45);
        editor.findViewById(R.id.post_btn).performClick();
        h.settle(300);
        // With no area chosen, no strategy scene request (command 279) may be sent.
        assertTrue("a strategy scene needs its area", lastRequest(279) == null);
        ((Spinner) editor.findViewById(R.id.area_spinner)).setSelection(1);
        ((Spinner) editor.findViewById(R.id.profile_spinner)).setSelection(1);
        h.settle(200);
        editor.findViewById(R.id.post_btn).performClick();
        JSONObject strategy = h.request(279);
        // A delay-off profile is sent as strategytype 4; the gateway stores any type other than 7
        // or 8 as scenetype 2.
        assertEquals(4, strategy.getInt("strategytype"));
        assertEquals(120, strategy.getJSONObject("strategy").getInt("offdelay"));

        editor = create(4, "Daylight curve", 48);
        ((Spinner) editor.findViewById(R.id.area_spinner)).setSelection(1);
        ((EditText) editor.findViewById(R.id.node_time_edit)).setText("07:30");
        ((EditText) editor.findViewById(R.id.node_level_edit)).setText("80");
        ((EditText) editor.findViewById(R.id.node_ct_edit)).setText("4000");
        editor.findViewById(R.id.add_node).performClick();
        h.settle(200);
        editor.findViewById(R.id.post_btn).performClick();
        // The earlier type-4 request is still in the received list, so this waits until the newest
        // 279 is the circadian one.
        h.waitFor(() -> lastRequest(279).optInt("strategytype") == 7);
        JSONObject node = lastRequest(279).getJSONObject("strategy").getJSONArray("circadian").getJSONObject(0);
        // The node time "07:30" is sent as minutes since midnight: 7 * 60 + 30 = 450.
        assertEquals(7 * 60 + 30, node.getInt("time"));

        editor = create(5, "Party", 49);
        editor.findViewById(R.id.post_btn).performClick();
        h.settle(300);
        // Posting with no area or slide sends nothing, so the newest 279 is still the circadian
        // one of type 7.
        assertTrue("an animation needs a slide", lastRequest(279).getInt("strategytype") == 7);
        ((Spinner) editor.findViewById(R.id.area_spinner)).setSelection(1);
        ((EditText) editor.findViewById(R.id.slide_delay_edit)).setText("5");
        ((EditText) editor.findViewById(R.id.slide_run_edit)).setText("30");
        editor.findViewById(R.id.add_slide).performClick();
        h.settle(200);
        editor.findViewById(R.id.post_btn).performClick();
        h.waitFor(() -> lastRequest(279).optInt("strategytype") == 8);
        // run_secs comes from slide_run_edit ("30"); the delay field feeds a separate value.
        assertEquals(30, lastRequest(279).getJSONObject("strategy").getJSONArray("animation").getJSONObject(0).getInt("run_secs"));
        h.waitFor(() -> names().contains("Corridor") && names().contains("Daylight curve") && names().contains("Party"));
        // The gateway maps strategytype 7 to scenetype 4, and the app's scene must report that
        // type after reloading.
        assertEquals(4, scene("Daylight curve").getSceneType());
    }

    @Test
    public void editsNameAndPriorityAndTheRuleActionsOfAnAdvancedScene() throws Exception {
        SceneEntity2 night = scene("Night watch");
        h.main.sceneFragment.entityClickListener.onItemLongClick(null, night);
        View editor = dialog();
        ((EditText) editor.findViewById(R.id.name_edit)).setText("Night guard");
        editor.findViewWithTag(39).performClick();
        editor.findViewById(R.id.priority_override).performClick();
        ((EditText) editor.findViewById(R.id.override_secs_edit)).setText("600");
        editor.findViewWithTag(20).performClick();
        // The action spinner fills asynchronously from the action entity list, so rules can only
        // be added once it has entries.
        h.waitFor(() -> ((Spinner) editor.findViewById(R.id.action_spinner)).getCount() > 0);
        ((EditText) editor.findViewById(R.id.trigger_value_edit)).setText("1");
        // Adding a rule action first sends a trigger expression (command 117), for which the
        // gateway hands out a new genrulesid.
        editor.findViewById(R.id.add_rule_action).performClick();
        JSONObject express = h.request(117);
        assertEquals(1030, express.getInt("clusterid"));
        // The rule action is listed in the editor before anything about it is posted.
        h.waitFor(() -> ((ListView) editor.findViewById(R.id.rule_action_list)).getCount() == 1);
        editor.findViewById(R.id.post_btn).performClick();

        JSONObject ruleAction = h.request(129).getJSONArray("list").getJSONObject(0);
        // The gateway numbers action entities from 1, areas first, so 1 is the first entry of that
        // list.
        assertEquals(1, ruleAction.getInt("actionentityid"));
        // The scene object updates only after the gateway replies, so both changes are awaited
        // before the requests are counted.
        h.waitFor(() -> night.getRuleActions().size() == 1 && night.getName().equals("Night guard"));
        // Counts scene updates (command 5) separately for the name and for the override priority
        // with 600 seconds, so a change sent twice or not at all fails.
        int rename = 0, priority = 0;
        for (JSONObject r : h.gateway.received()) {
            if (r.optInt("commandid") != 5) continue;
            if (r.has("scenename")) rename++;
            if (r.has("opt") && r.getJSONObject("opt").getInt("priority") == SceneEntity2.PRIORITY_OVERRIDE
                    && r.getJSONObject("opt").getInt("overridesecs") == 600) priority++;
        }
        assertEquals(1, rename);
        assertEquals(1, priority);

        // Reopens the same scene to delete the rule action that was just stored.
        h.main.sceneFragment.entityClickListener.onItemLongClick(null, night);
        View again = dialog();
        again.findViewWithTag(20).performClick();
        ListView rules = (ListView) again.findViewById(R.id.rule_action_list);
        ((ViewGroup) rules.getAdapter().getView(0, null, rules)).getChildAt(1).performClick();
        // An action list that comes back empty empties the choice.
        h.waitFor(() -> ((Spinner) again.findViewById(R.id.action_spinner)).getCount() > 0);
        // 144 is the reply id to the action entity request 143 (143 + 1); an empty list must clear
        // the spinner instead of keeping old entries.
        h.gateway.push(new JSONObject("{commandid:144,list:[]}"));
        h.waitFor(() -> ((Spinner) again.findViewById(R.id.action_spinner)).getCount() == 0);
        again.findViewById(R.id.post_btn).performClick();
        // The remove request (command 133) must name the rule action id the gateway gave out when
        // answering command 129.
        assertEquals(night.getRuleActions().get(0).getRuleActionId(), h.request(133).getJSONArray("rulesactionids").getInt(0));
    }

    /**
     * Walks the tree depth first, parent before children, so the first match in into is the first
     * such view in layout order.
     */
    private static void collect(View view, Class<?> type, List<View> into) {
        if (type.isInstance(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    @Test
    public void showsTheDevicesTheGatewayReportsInASceneArea() throws Exception {
        h.main.sceneFragment.entityClickListener.onItemLongClick(null, scene("Evening"));
        View editor = dialog();
        editor.findViewWithTag(15).performClick();
        List<View> lists = new ArrayList<>();
        collect(editor, ListView.class, lists);
        // The first ListView in the editor is the one listing the scene's areas.
        ListView areas = (ListView) lists.get(0);
        areas.getAdapter().getView(0, null, areas).performClick();
        // Command 0x101000a is extended, so its reply id is 0x101000a + 0x10000 = 0x102000a rather
        // than the request plus 1.
        JSONObject members = h.request(0x101000a);
        assertEquals(1, members.getInt("groupid"));
        List<String> shown = new ArrayList<>();
        // Rebuilds the list of shown names on every poll from all grids in the newest dialog, so
        // nothing accumulates between polls.
        h.waitFor(() -> {
            List<View> grids = new ArrayList<>();
            collect(dialog(), GridView.class, grids);
            shown.clear();
            for (View grid : grids) {
                for (int i = 0; i < ((GridView) grid).getAdapter().getCount(); i++) {
                    shown.add(((BaseEntity2) ((GridView) grid).getAdapter().getItem(i)).getName());
                }
            }
            return shown.contains("Desk lamp") && shown.contains("Ceiling light");
        });
        // Exactly two names means no device is shown twice across the grids.
        assertEquals(2, shown.size());
    }

    @Test
    public void sortedByTypeTheAdvancedControlSceneIsListedInItsSection() throws Exception {
        h.main.findViewById(R.id.filter_layout).performClick();
        ((ListView) h.main.findViewById(R.id.sort_listview)).performItemClick(null, 3, 3);
        // Polls until the group titled as the advanced control section holds the seeded type-1
        // scene; false until such a group exists.
        h.waitFor(() -> {
            for (EntityGroup group : h.main.sceneFragment.groups) {
                if (group.getTitle().equals(h.app.getString(R.string.advanced_control_scene))) {
                    return group.getEntities().contains(scene("Night watch"));
                }
            }
            return false;
        });
    }

    @Test
    public void pausesResumesAndRemovesAScene() throws Exception {
        SceneEntity2 evening = scene("Evening");
        h.main.sceneFragment.entityClickListener.onItemClick(h.main.findViewById(R.id.fragment_layout), evening);
        ListView menu = (ListView) dialog().findViewById(R.id.listview);
        // Menu position 1 pauses the scene; the gateway records it and sends notice 32786 with
        // statebits 1.
        menu.performItemClick(null, 1, 1);
        assertEquals("pause", h.request(51).getString("op"));
        // isPaused becomes true only once the app handles that notice.
        h.waitFor(evening::isPaused);
        h.main.sceneFragment.entityClickListener.onItemClick(h.main.findViewById(R.id.fragment_layout), evening);
        ((ListView) dialog().findViewById(R.id.listview)).performItemClick(null, 2, 2);
        // Position 2 resumes, and the next notice carries statebits 0.
        h.waitFor(() -> !evening.isPaused());

        ArrayList<BaseEntity2> selected = new ArrayList<>();
        selected.add(evening);
        h.main.sceneFragment.removeEntities(selected);
        // The seed's "Evening" has id 1, so removal sends command 283 for scene 1.
        assertEquals(1, h.request(283).getInt("sceneid"));
        h.waitFor(() -> !names().contains("Evening"));
        // The gateway drops the record on 283, so its table no longer holds key "1".
        assertFalse(h.gateway.table().table("scenes").containsKey("1"));
    }

    @Test
    public void sceneCardsTintTheirIconWithTheDefaultColour() throws Exception {
        List<View> grids = new ArrayList<>();
        collect(h.main.sceneFragment.getView(), GridView.class, grids);
        GridView grid = (GridView) grids.get(0);
        // With a null convertView the adapter inflates a new card for the first scene.
        ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.device_img);
        assertEquals(new PorterDuffColorFilter(DeviceStore.getInstance().defaultColor, PorterDuff.Mode.SRC_IN), icon.getColorFilter());
    }

    @Test
    public void aStrategySceneMadeRightAfterLoginOffersTheGatewaysProfiles() throws Exception {
        // The strategy dialog reads profiles from the store when it is built, so this waits until
        // the store holds them.
        h.waitFor(() -> !DeviceStore.getInstance().tagsByName.isEmpty());
        Spinner profiles = (Spinner) create(2, "Corridor", 45).findViewById(R.id.profile_spinner);
        // Two entries: position 0 plus the one profile at position 1.
        assertEquals(2, profiles.getCount());
        assertEquals("Corridor", profiles.getItemAtPosition(1));
    }

    @Test
    public void editorsOpenWithTheStoredCircadianPlanAndDeviceTypeLevels() throws Exception {
        JSONObject attrs = new JSONObject().put("levelpercent", 40).put("colortemperature", 3000);
        // Node times are minutes since midnight: 6:45 is 405 and 20:00 is 1200.
        JSONArray nodes = new JSONArray().put(new JSONObject().put("time", 6 * 60 + 45).put("attrs", attrs))
                .put(new JSONObject().put("time", 20 * 60).put("attrs", attrs));
        h.gateway.table().table("scenes").put("3", new JSONObject().put("sceneid", 3).put("name", "Daylight").put("scenetype", 4)
                .put("groups", new JSONArray().put(1)).put("strategytype", 7).put("strategy", new JSONObject().put("circadian", nodes)));
        JSONArray typeAttrs = new JSONArray().put(new JSONObject().put("devicetype", 257).put("attrs", attrs))
                .put(new JSONObject().put("devicetype", 258).put("attrs", attrs));
        h.gateway.table().table("scenes").put("4", new JSONObject().put("sceneid", 4).put("name", "Reading").put("scenetype", 3)
                .put("groups", new JSONArray().put(1)).put("attrs", typeAttrs));
        // Refreshing makes the fragment load the scenes just put into the gateway's table.
        h.main.sceneFragment.onRefresh();
        h.waitFor(() -> names().contains("Daylight") && names().contains("Reading"));

        h.main.sceneFragment.entityClickListener.onItemLongClick(null, scene("Daylight"));
        View editor = dialog();
        editor.findViewWithTag(48).performClick();
        // The circadian editor must open with both stored nodes.
        assertEquals(2, ((ListView) editor.findViewById(R.id.node_list)).getCount());
        ((EditText) editor.findViewById(R.id.node_time_edit)).setText("12:00");
        ((EditText) editor.findViewById(R.id.node_level_edit)).setText("100");
        ((EditText) editor.findViewById(R.id.node_ct_edit)).setText("5000");
        editor.findViewById(R.id.add_node).performClick();
        editor.findViewById(R.id.post_btn).performClick();
        // The update request (command 281) carries the stored nodes plus the new one, three in
        // all.
        assertEquals(3, h.request(281).getJSONObject("strategy").getJSONArray("circadian").length());

        h.main.sceneFragment.entityClickListener.onItemLongClick(null, scene("Reading"));
        View specified = dialog();
        specified.findViewWithTag(44).performClick();
        ViewGroup rows = (ViewGroup) specified.findViewById(R.id.attrs_list);
        // The attribute rows are filled asynchronously, one per stored device type.
        h.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("40", ((EditText) rows.getChildAt(0).findViewById(R.id.level_edit)).getText().toString());
        assertEquals("3000", ((EditText) rows.getChildAt(1).findViewById(R.id.color_temp_edit)).getText().toString());
    }
}
