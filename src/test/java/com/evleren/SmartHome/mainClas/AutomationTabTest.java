/*
 * Drives the automation list through AppHarness. A scene of scenetype 1 is seeded into the
 * gateway's scenes table before login, so the first sync lists it when the tab opens. Tests check
 * both the request the gateway records and the automation fragment's entities. One test builds an
 * automation in the editor dialog and ties its rule-action request to the created scene's id; the
 * other deletes the selected automations through edit mode.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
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
 * The automation tab against the gateway stand-in: the automations listed, one made with a
 * trigger and an action, and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationTabTest {
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        h = new AppHarness().start();
        // Seeding sits between start and logIn so the sync that follows login already includes
        // this scene.
        h.gateway.table().table("scenes").put("2", new JSONObject().put("sceneid", 2).put("name", "Night watch")
                .put("scenetype", 1).put("groups", new JSONArray()));
        h.logIn(0, "admin1234");
        h.selectTab(12);
        h.waitFor(() -> names().contains("Night watch"));
    }

    @After
    public void stop() {
        h.stop();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (BaseEntity2 e : h.main.automationFragment.entities) names.add(e.getName());
        return names;
    }

    @Test
    public void listsOnlyAutomationsAndMakesOneWithATriggerAndAnAction() throws Exception {
        // Plain scenes such as Evening must be filtered out of this list.
        assertFalse("plain scenes are not automations", names().contains("Evening"));
        h.main.findViewById(R.id.add_layout).performClick();
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) editor.findViewById(R.id.name_edit)).setText("Hall light on motion");
        editor.findViewWithTag(20).performClick();
        // The action spinner fills some time after the view tagged 20 is clicked, so its items are
        // awaited before a rule action is added.
        h.waitFor(() -> ((Spinner) editor.findViewById(R.id.action_spinner)).getCount() > 0);
        ((EditText) editor.findViewById(R.id.trigger_value_edit)).setText("1");
        editor.findViewById(R.id.add_rule_action).performClick();
        // Adding the rule action sends command 117 with cluster id 1030 before the action list
        // shows the new entry.
        assertEquals(1030, h.request(117).getInt("clusterid"));
        h.waitFor(() -> ((ListView) editor.findViewById(R.id.rule_action_list)).getCount() == 1);
        editor.findViewWithTag(39).performClick();
        editor.findViewById(R.id.post_btn).performClick();

        assertEquals(1, h.request(49).getInt("scenetype"));
        // The rule-action request must carry the new scene's id, which is only known once the
        // scene is found by name in the store.
        JSONObject ruleAction = h.request(129);
        h.waitFor(() -> names().contains("Hall light on motion"));
        SceneEntity2 made = null;
        for (SceneEntity2 s : DeviceStore.getInstance().statesByKey.values()) if (s.getName().equals("Hall light on motion")) made = s;
        assertEquals(Integer.parseInt(made.getId()), ruleAction.getInt("sceneid"));
        // Effectively final copy, needed by the lambda below.
        SceneEntity2 automation = made;
        h.waitFor(() -> automation.getRuleActions().size() == 1);
    }

    @Test
    public void removesTheSelectedAutomations() throws Exception {
        h.main.findViewById(R.id.edit_layout).performClick();
        h.settle(100);
        // Selection is set through the fragment directly once edit mode has had time to open.
        h.main.automationFragment.setAllSelected(true);
        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // The seeded scene's id 2 must be sent in the removal request after the confirmation
        // dialog's post button.
        assertEquals(2, h.request(77).getInt("sceneid"));
        h.waitFor(() -> !names().contains("Night watch"));
        assertFalse(h.gateway.table().table("scenes").containsKey("2"));
    }
}
