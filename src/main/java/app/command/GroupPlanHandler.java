/*
 * Turns a group's plan-list reply into ScheduleDateFilter objects, rebuilds the group's plans in
 * DeviceStore from them and reports to AreaPlanManager. On success the plans and default plan of a
 * known group are cleared first. Each entry then becomes either the default plan or a timed plan
 * with a start, an end, weekday and month sets. On failure a long toast names the group. In both
 * cases notifyResult receives the group id, the default plan or null, and the map of timed plans.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;
import com.evleren.SmartHome.release.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

class GroupPlanHandler implements ResponseHandler {

    final AreaPlanManager owner;

    GroupPlanHandler(AreaPlanManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

        String groupId = "" + jsonObj.getInt("groupid");
        // Stays empty when the group is unknown, so the failure message then names no group.
        String roomName = "";
        if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
            roomName = DeviceStore.getInstance().devicesByKey.get(groupId).getName();
        }
        ScheduleDateFilter defaultPlan = null;
        // Holds only the non-default plans from this reply, keyed by plan id; it stays empty on
        // failure or for an unknown group.
        Map<String, ScheduleDateFilter> plans = new HashMap<>();

        if (success) {

            if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {

                GroupEntity2 gp = DeviceStore.getInstance().devicesByKey.get(groupId);
                // Clearing first means plans missing from this reply are dropped rather than kept
                // from an earlier fetch.
                gp.getPlans().clear();
                gp.setDefaultPlan((ScheduleDateFilter) null);

                JSONArray planList = jsonObj.getJSONArray("planlist");
                if (planList.length() > 0) {

                    for (int i = 0; i < planList.length(); i++) {
                        ScheduleDateFilter plan = new ScheduleDateFilter();

                        JSONObject planObj = planList.getJSONObject(i);
                        String planId = "" + planObj.getInt("planid");
                        String planName = planObj.getString("planname");
                        String profileId = "" + planObj.getInt("profileid");
                        // Flags arrive as integers and only 1 counts as true, so both 0 and 2 give
                        // false.
                        boolean isDefault = planObj.getInt("default") == 1 ? true : false;
                        boolean active = planObj.getInt("active") == 1 ? true : false;

                        plan.setGroupId(groupId);
                        plan.setEntityId(planId);
                        plan.setName(planName);
                        plan.setDefaultRule(isDefault);
                        plan.setActive(active);
                        plan.setProfileId(profileId);

                        // No timesetting is read for a default plan; if several entries are marked
                        // default, the last one is the one kept.
                        if (isDefault) {
                            defaultPlan = plan;
                            gp.setDefaultPlan(defaultPlan);
                        } else {
                            JSONObject timerObj = planObj.getJSONObject("timesetting");
                            int startTime = timerObj.getInt("start");
                            int endTime = timerObj.getInt("end");
                            JSONArray weeks = timerObj.getJSONArray("weeks");
                            // TreeSet drops repeated values and keeps them sorted, e.g. weeks [5,
                            // 1, 5] become {1, 5}.
                            TreeSet<Integer> setWeeks = new TreeSet<Integer>();
                            for (int j = 0; j < weeks.length(); j++) {
                                int week = weeks.getInt(j);
                                setWeeks.add(week);
                            }
                            JSONArray months = timerObj.getJSONArray("months");
                            TreeSet<Integer> setMonths = new TreeSet<Integer>();
                            for (int j = 0; j < months.length(); j++) {
                                int month = months.getInt(j);
                                setMonths.add(month);
                            }

                            plan.setStartTime(startTime);
                            plan.setEndTime(endTime);
                            plan.setDaysOfWeek(setWeeks);
                            plan.setMonths(setMonths);

                            // The same plan object goes into the group's map and into the reply
                            // map, so a later change through one shows in the other.
                            gp.getPlans().put(plan.getEntityId(), plan);
                            ((Map) plans).put(plan.getEntityId(), plan);
                        }
                    }
                }
            }
        } else {
            String msg = String.format(context.getResources().getString(R.string.get_area_control_plans_failed_msg), roomName);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        // Called whether the reply succeeded or not; an unknown group still gets a null default
        // plan and an empty map.
        owner.notifyResult(success, groupId, defaultPlan, plans);
    }
}
