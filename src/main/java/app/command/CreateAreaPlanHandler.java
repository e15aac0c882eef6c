package app.command;

import android.content.Context;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 218 to a plan creation: the new plan {planid, planname, profileid,
 * timesetting} goes to the listeners, which add it to the area.
 */
class CreateAreaPlanHandler implements ResponseHandler {
    final CreateAreaPlanCmd owner;

    CreateAreaPlanHandler(CreateAreaPlanCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // groupid is read even on failure, so a failed reply without it throws JSONException
        // before any listener hears. The plan is parsed only on success; a failure passes null.
        owner.notifyListeners(success, "" + json.getInt("groupid"), success ? readPlan(json) : null);
    }

    /** The plan {groupid, planid, planname, profileid, timesetting} of a plan reply (218, 216). */
    static ScheduleDateFilter readPlan(JSONObject json) throws JSONException {
        ScheduleDateFilter plan = new ScheduleDateFilter();
        plan.setGroupId("" + json.getInt("groupid"));
        plan.setEntityId("" + json.getInt("planid"));
        plan.setName(json.getString("planname"));
        plan.setProfileId("" + json.getInt("profileid"));
        // A parsed plan always starts active.
        plan.setActive(true);
        JSONObject time = json.getJSONObject("timesetting");
        plan.setStartTime(time.getInt("start"));
        plan.setEndTime(time.getInt("end"));
        // TreeSet keeps days and months sorted and drops duplicates, e.g. weeks [3, 1, 3] become
        // {1, 3}.
        plan.setDaysOfWeek(toSet(time.getJSONArray("weeks")));
        plan.setMonths(toSet(time.getJSONArray("months")));
        return plan;
    }

    private static TreeSet<Integer> toSet(JSONArray values) throws JSONException {
        TreeSet<Integer> set = new TreeSet<>();
        for (int i = 0; i < values.length(); i++) {
            set.add(values.getInt(i));
        }
        return set;
    }
}
