/*
 * Sends a change to an area's timed plan and relays the reply to listeners registered by key.
 * requestModifyPlan fills the shared params with the ids, name, time window and profile.
 * AreaPlanUpdateHandler is registered for 216 when the singleton is first built. It turns the
 * reply into a ScheduleDateFilter and calls notifyListeners.
 */
package app.command;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that changes an area's timed plan, command 215 with a plan creation's fields (217)
 * plus the plan id; the reply arrives as 216.
 */
public class AreaPlanUpdateManager extends BaseCommandManager {
    private static AreaPlanUpdateManager instance;
    private Map<String, AreaPlanUpdateListener> listeners = new HashMap<>();

    public static synchronized AreaPlanUpdateManager getInstance() {
        if (instance == null) {
            instance = new AreaPlanUpdateManager();
        }
        return instance;
    }

    private AreaPlanUpdateManager() {
        MessageDispatcher.getInstance().registerHandler(216, new AreaPlanUpdateHandler(this));
    }

    /**
     * groupId, planId and profileId must be decimal strings.
     */
    public void requestModifyPlan(String groupId, String planId, String name, int startTime, int endTime,
                                  TreeSet<Integer> daysOfWeek, TreeSet<Integer> months, String profileId) {
        params.clear();
        params.put("commandid", 215);
        // Integer.valueOf throws NumberFormatException on a non-decimal id, so nothing is sent and
        // params is left holding only commandid.
        params.put("groupid", Integer.valueOf(groupId));
        params.put("planid", Integer.valueOf(planId));
        params.put("planname", name);
        JSONObject timeSetting = new JSONObject();
        try {
            timeSetting.put("start", startTime);
            timeSetting.put("end", endTime);
            // A TreeSet keeps its values sorted, so the arrays go out in ascending order: days {5,
            // 1, 3} are sent as [1,3,5].
            timeSetting.put("weeks", new JSONArray(daysOfWeek));
            timeSetting.put("months", new JSONArray(months));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("timesetting", timeSetting);
        params.put("profileid", Integer.valueOf(profileId));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, AreaPlanUpdateListener listener) {
        listeners.put(key, listener);
    }

    /**
     * plan is null when the change failed, because the handler passes null then, so listeners must
     * allow for it.
     */
    public void notifyListeners(boolean success, String groupId, ScheduleDateFilter plan) {
        for (Map.Entry<String, AreaPlanUpdateListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onAreaPlanUpdated(success, groupId, plan);
            }
        }
    }

    public interface AreaPlanUpdateListener {
        void onAreaPlanUpdated(boolean success, String groupId, ScheduleDateFilter plan);
    }
}
