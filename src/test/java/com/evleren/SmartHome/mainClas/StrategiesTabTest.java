/*
 * Robolectric tests that drive the strategies tab through an AppHarness and check the JSON
 * requests its gateway receives. Each test gets a fresh harness from openTab, which logs in, opens
 * the tab and waits for the "Corridor" profile to be listed; stop shuts the harness down after the
 * test. Creating a profile is checked through requests with commandid 261, editing through 267 and
 * removal through 269. The helpers read what the app shows (the fragment's entities and the
 * DeviceStore singleton's profiles) and what the gateway received, polling through waitFor until
 * the app catches up.
 */
package com.evleren.SmartHome.mainClas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The strategies tab against the gateway stand-in: the profile list, a profile of each strategy
 * type created and then edited, the check of the values, and removal.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategiesTabTest {
    /** For each strategy type, a value of the strategy that only that type sends, as StrategyJson writes 5. */
    private static final String[] OWN_VALUE = {"dimming/max", "overridetime", "holdtime", "offdelay", "duration", "occupiedlevel"};
    /**
     * Expected value at OWN_VALUE's path in each sent strategy, indexed by type minus 1. The
     * dialog is filled with 5 everywhere, and only holdtime (type 3) is expected to arrive as 300.
     */
    private static final int[] OWN_SENT = {5, 5, 300, 5, 5, 5};

    /**
     * Created anew in openTab for each test and stopped in stop, so no state carries over between
     * tests.
     */
    private AppHarness h;

    @Before
    public void openTab() throws Exception {
        h = new AppHarness().startLoggedIn(0, "admin1234");
        h.selectTab(10);
        // Waiting for the preloaded "Corridor" profile ensures the list has loaded before a test
        // clicks anything.
        h.waitFor(() -> names().contains("Corridor"));
    }

    @After
    public void stop() {
        h.stop();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Builds a new list on each call, so a waitFor lambda that calls it sees the fragment's
        // current entities.
        for (BaseEntity2 e : h.main.strategyFragment.entities) names.add(e.getName());
        return names;
    }

    private StrategyProfile profile(String name) {
        // Linear search by name over the singleton store; returns the first match in the map's
        // iteration order, or null when no profile has that name.
        for (StrategyProfile p : DeviceStore.getInstance().tagsByName.values()) if (p.getName().equals(name)) return p;
        return null;
    }

    private JSONObject lastRequest(int commandid) {
        JSONObject last = null;
        // Keeps overwriting, so the latest matching request wins; null when none matched. optInt
        // gives 0 for a request without commandid, so such requests never match.
        for (JSONObject r : h.gateway.received()) if (r.optInt("commandid") == commandid) last = r;
        return last;
    }

    /** Every value field of the dialog gets the number, the name field the name. */
    private static void fill(View view, String name, String number) {
        // Recurses through the whole view tree; the name field is recognised only by the id
        // et_name_input. For example, fill(dialog, "No number", "five") puts "five" into every
        // other EditText.
        if (view instanceof EditText) {
            ((EditText) view).setText(view.getId() == R.id.et_name_input ? name : number);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fill(((ViewGroup) view).getChildAt(i), name, number);
        }
    }

    private static int own(JSONObject strategy, int type) throws Exception {
        // For example, type 1 gives "dimming/max" and reads strategy.dimming.max, while type 3
        // gives "holdtime" and reads a top-level key. A missing key makes getInt throw, which
        // fails the test.
        String[] path = OWN_VALUE[type - 1].split("/");
        return path.length == 2 ? strategy.getJSONObject(path[0]).getInt(path[1]) : strategy.getInt(path[0]);
    }

    @Test
    public void createsAndEditsAProfileOfEachStrategyType() throws Exception {
        h.main.findViewById(R.id.add_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Two refused saves on the same dialog: an empty name, then a non-numeric value. The
        // second fill relies on the dialog staying open after the first refusal.
        fill(dialog, "", "5");
        dialog.findViewById(R.id.save).performClick();
        fill(dialog, "No number", "five");
        dialog.findViewById(R.id.save).performClick();
        h.settle(200);
        // The 200 ms settle gives any wrongly sent create request time to reach the gateway before
        // the check.
        assertNull("a profile needs a name and whole numbers", lastRequest(261));

        for (int type = 1; type <= 6; type++) {
            h.main.findViewById(R.id.add_layout).performClick();
            dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((Spinner) dialog.findViewById(R.id.strategy_type_spinner)).setSelection(type - 1);
            fill(dialog, "Profile " + type, "5");
            dialog.findViewById(R.id.save).performClick();
            // No 261 request went out during the invalid attempts, so the type-th create request
            // seen is the one for this type.
            JSONObject created = lastRequestAfter(261, type);
            assertEquals(type, created.getInt("strategytype"));
            assertEquals(OWN_SENT[type - 1], own(created.getJSONObject("strategy"), type));
            String name = "Profile " + type;
            h.waitFor(() -> names().contains(name));
            assertEquals(type, profile(name).getStrategyType());
        }

        for (int type = 1; type <= 6; type++) {
            StrategyProfile p = profile("Profile " + type);
            // Calls the fragment's click listener directly, with a null view, to open the edit
            // dialog for the profile.
            h.main.strategyFragment.entityClickListener.onItemClick(null, p);
            View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("Profile " + type, ((EditText) edit.findViewById(R.id.et_name_input)).getText().toString());
            ((EditText) edit.findViewById(R.id.et_name_input)).setText("Edited " + type);
            edit.findViewById(R.id.save).performClick();
            JSONObject update = lastRequestAfter(267, type);
            // The profile's id is a numeric string; the update must carry it as the integer
            // profileid.
            assertEquals(Integer.parseInt(p.getId()), update.getInt("profileid"));
            assertEquals(type, update.getInt("strategytype"));
            assertEquals("the values shown are sent again", OWN_SENT[type - 1], own(update.getJSONObject("strategy"), type));
            String name = "Edited " + type;
            h.waitFor(() -> names().contains(name));
        }
    }

    /** The n-th request with this commandid, waiting for it. */
    private JSONObject lastRequestAfter(int commandid, int n) throws InterruptedException {
        // A one-element array lets the lambda store its result, since locals it captures must be
        // effectively final.
        JSONObject[] found = new JSONObject[1];
        h.waitFor(() -> {
            int seen = 0;
            // Recounts from the start on every poll; the ++seen == n test picks exactly the n-th
            // match, in the order the requests were received.
            for (JSONObject r : h.gateway.received()) if (r.optInt("commandid") == commandid && ++seen == n) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void removesTheSelectedProfiles() throws Exception {
        h.main.findViewById(R.id.edit_layout).performClick();
        h.settle(100);
        // Edit mode is opened first, and settle lets the selection controls appear before
        // select-all is clicked.
        h.main.findViewById(R.id.group_edit_select_all_layout).performClick();
        h.main.findViewById(R.id.group_edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_btn).performClick();
        // "Corridor" is the only profile expected to be removed, with id 1, both in the request
        // and in the gateway's profiles table.
        assertEquals(1, h.request(269).getInt("profileid"));
        h.waitFor(() -> !names().contains("Corridor"));
        assertFalse(h.gateway.table().table("profiles").containsKey("1"));
    }
}
