package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success makes the profile in the reply the area's default plan, in the store too; listeners
 * get that plan, or null on failure.
 */
class DefaultPlanHandler implements ResponseHandler {
    final DefaultPlanManager owner;

    DefaultPlanHandler(DefaultPlanManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        // groupid is read before the success check, so listeners get it on failure too.
        String groupId = "" + jsonObj.getInt("groupid");
        ScheduleDateFilter defaultPlan = null;
        if (success) {
            defaultPlan = new ScheduleDateFilter();
            defaultPlan.setGroupId(groupId);
            defaultPlan.setProfileId("" + jsonObj.getInt("profileid"));
            defaultPlan.setDefaultRule(true);
            defaultPlan.setActive(true);
            // An area not in the store is skipped, but listeners still get the plan.
            GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(groupId);
            if (group != null) {
                group.setDefaultPlan(defaultPlan);
            }
        }
        owner.notifyListeners(success, groupId, defaultPlan);
    }
}
