/*
 * Singleton that asks for one group's area plans and passes replies to keyed listeners. Creating
 * the single instance registers a GroupPlanHandler with the MessageDispatcher under code 220.
 * requestAreaPlans sends command 219 through the same dispatcher. notifyResult hands each listener
 * a default plan plus a map of specific plans.
 */
package app.command;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.HashMap;
import java.util.Map;

public class AreaPlanManager extends BaseCommandManager {

    private static AreaPlanManager instance = null;
    /**
     * Keyed by caller-chosen strings, so adding again under an existing key replaces the earlier
     * listener.
     */
    private Map<String, AreaPlansListener> listeners = new HashMap<>();

    public static synchronized AreaPlanManager getInstance() {
        if (instance == null) {
            instance = new AreaPlanManager();
        }
        return instance;
    }

    private AreaPlanManager() {
        MessageDispatcher.getInstance().registerHandler(220, new GroupPlanHandler(this));
    }

    public interface AreaPlansListener {
        void onResult(boolean result, String groupId, ScheduleDateFilter defaultPlan, Map<String,
                ScheduleDateFilter> specificPlans);
    }

    /**
     * The id must parse as an int: "12" is sent as groupid 12, while "abc" makes Integer.valueOf
     * throw NumberFormatException before anything is sent.
     */
    public void requestAreaPlans(String strGroupId) {
        params.clear();
        params.put("commandid", 219);
        params.put("groupid", Integer.valueOf(strGroupId));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, AreaPlansListener listener) {
        listeners.put(key, listener);
    }

    void notifyResult(boolean result, String groupId, ScheduleDateFilter defaultPlan,
                              Map<String, ScheduleDateFilter> specificPlans) {
        // Listeners are called in HashMap order, which is not fixed, and null entries are skipped.
        for (Map.Entry<String, AreaPlansListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, groupId, defaultPlan, specificPlans);
            }
        }
    }
}
