/*
 * Sends calibration start and stop requests for an area through the shared MessageDispatcher and
 * passes each 210 reply to every registered listener. The reply handler is registered in the
 * private constructor, so replies reach listeners only after getInstance has run once. The
 * synchronized lazy getInstance keeps that registration to a single one. Every request reuses one
 * params map, which each send clears and refills.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts and stops the closed-loop calibration of an area (209 {groupid, action "start" | "stop"});
 * the reply 210 carries the same fields.
 */
public class CalibrationRequester extends BaseCommandManager {
    private static CalibrationRequester instance;
    /**
     * Cleared and refilled by every sendAction, so it only holds the fields of the latest request.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, ActionListener> listeners = new HashMap<>();

    public interface ActionListener {
        void onAction(boolean success, String action, String groupId);
    }

    public static synchronized CalibrationRequester getInstance() {
        if (instance == null) {
            instance = new CalibrationRequester();
        }
        return instance;
    }

    private CalibrationRequester() {
        // The reply's integer groupid is turned into a String, so an id sent as "07" comes back to
        // listeners as "7".
        MessageDispatcher.getInstance().registerHandler(210, (context, success, json) ->
                notifyListeners(success, json.getString("action"), "" + json.getInt("groupid")));
    }

    public void startCalibration(String groupId) {
        sendAction(groupId, "start");
    }

    public void stopCalibration(String groupId) {
        sendAction(groupId, "stop");
    }

    private void sendAction(String groupId, String action) {
        params.clear();
        params.put("commandid", 209);
        // Integer.valueOf throws NumberFormatException for a non-numeric id, and params has
        // already been cleared by then.
        params.put("groupid", Integer.valueOf(groupId));
        params.put("action", action);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, ActionListener listener) {
        // A second listener added under the same key replaces the first.
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String action, String groupId) {
        for (Map.Entry<String, ActionListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onAction(success, action, groupId);
            }
        }
    }
}
