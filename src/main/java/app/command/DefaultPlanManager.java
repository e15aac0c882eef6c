/*
 * Sends command 273 to set an area's default strategy profile. Each reply 274, parsed by
 * DefaultPlanHandler, goes out to the keyed listeners. The single instance registers that handler
 * when it is first built, so getInstance must have run before a reply can be delivered.
 */
package app.command;

import com.evleren.SmartHome.floormap.ScheduleDateFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that gives an area the strategy profile it runs outside its timed plans (its default
 * plan), command 273; the reply arrives as 274.
 */
public class DefaultPlanManager extends BaseCommandManager {
    private static DefaultPlanManager instance;
    /**
     * Keyed by caller; adding a listener under a key already in the map replaces the earlier
     * listener.
     */
    private Map<String, DefaultPlanUpdateCallback> listeners = new HashMap<>();

    public static synchronized DefaultPlanManager getInstance() {
        if (instance == null) {
            instance = new DefaultPlanManager();
        }
        return instance;
    }

    private DefaultPlanManager() {
        MessageDispatcher.getInstance().registerHandler(274, new DefaultPlanHandler(this));
    }

    /**
     * Both ids must be decimal integers.
     */
    public void assignStrategyProfile(String groupId, String profileId) {
        params.clear();
        params.put("commandid", 273);
        // Integer.valueOf throws NumberFormatException on a non-decimal id, so send is never
        // reached in that case.
        params.put("groupid", Integer.valueOf(groupId));
        params.put("profileid", Integer.valueOf(profileId));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, DefaultPlanUpdateCallback listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId, ScheduleDateFilter defaultPlan) {
        for (Map.Entry<String, DefaultPlanUpdateCallback> entry : listeners.entrySet()) {
            // Null listeners are skipped, and the calls follow HashMap order, which is not fixed.
            if (entry.getValue() != null) {
                entry.getValue().onDefaultPlanUpdated(success, groupId, defaultPlan);
            }
        }
    }

    public interface DefaultPlanUpdateCallback {
        void onDefaultPlanUpdated(boolean success, String groupId, ScheduleDateFilter defaultPlan);
    }
}
