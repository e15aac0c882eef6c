/*
 * Sends a 211 query for an area's calibration state and reports each 212 reply to every registered
 * StatusListener as a boolean. Requests and replies are not paired: any 212 reply, whichever
 * caller asked, reaches all listeners with the group id taken from the reply.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether an area is being calibrated (211 {groupid}); the reply 212 {groupid, state} has
 * state 1 while a calibration runs.
 */
public class StateRequester extends BaseCommandManager {
    private static StateRequester instance;
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, StatusListener> listeners = new HashMap<>();

    public interface StatusListener {
        void onStatus(boolean success, String groupId, boolean calibrating);
    }

    public static synchronized StateRequester getInstance() {
        if (instance == null) {
            instance = new StateRequester();
        }
        return instance;
    }

    private StateRequester() {
        MessageDispatcher.getInstance().registerHandler(212, (context, success, json) ->
                notifyListeners(success, "" + json.getInt("groupid"), json.optInt("state") == 1));
    }

    public void requestState(String groupId) {
        params.clear();
        params.put("commandid", 211);
        // A non-numeric groupId makes Integer.valueOf throw NumberFormatException after params has
        // already been cleared.
        params.put("groupid", Integer.valueOf(groupId));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, StatusListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String groupId, boolean calibrating) {
        for (Map.Entry<String, StatusListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onStatus(success, groupId, calibrating);
            }
        }
    }
}
