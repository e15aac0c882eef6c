/*
 * Sends a request to remove a plan from a group and passes the outcome to registered listeners.
 * Only one shared instance exists. Creating it registers the response handler for message 222, so
 * getInstance must run before replies to command 221 can reach listeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class AreaPlanRemoveManager extends BaseCommandManager {

    public interface AreaPlanRemoveListener {
        void onAreaPlanRemoved(boolean success, String groupId, String planId);
    }

    private static AreaPlanRemoveManager instance;
    /**
     * Keyed by a caller-chosen string; adding a listener under an existing key replaces the
     * earlier one.
     */
    private Map<String, AreaPlanRemoveListener> listeners = new HashMap<>();

    public static synchronized AreaPlanRemoveManager getInstance() {
        if (instance == null) instance = new AreaPlanRemoveManager();
        return instance;
    }

    private AreaPlanRemoveManager() {
        MessageDispatcher.getInstance().registerHandler(222, new AreaPlanRemoveResponseHandler(this));
    }

    public void removeAreaPlan(String groupId, String planId) {
        params.clear();
        params.put("commandid", 221);
        // Integer.valueOf throws NumberFormatException for a non-numeric id such as "12a", before
        // anything is sent.
        params.put("groupid", Integer.valueOf(groupId));
        params.put("planid", Integer.valueOf(planId));

        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, AreaPlanRemoveListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String groupId, String planId) {
        for(Map.Entry e : listeners.entrySet()) {
            if(e.getValue() != null) ((AreaPlanRemoveListener) e.getValue()).onAreaPlanRemoved(success, groupId, planId);
        }
    }
}
