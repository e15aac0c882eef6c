/*
 * Builds and sends the create-rule-action command (129) for one scene and relays results to
 * listeners. Replies arrive through CreateRuleActionCallback, which is registered for message 130
 * when the single instance is first created.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLogger;

public class CreateRuleActionManager extends BaseCommandManager {

    public interface CreateRuleActionListener {
        void onRuleActionCreated(boolean success, String sceneId, Set<Integer> ruleActionIds);
    }

    private static CreateRuleActionManager instance;
    private Map<String, CreateRuleActionListener> listeners = new HashMap<>();

    public static synchronized CreateRuleActionManager getInstance() {
        if (instance == null) instance = new CreateRuleActionManager();
        return instance;
    }

    private CreateRuleActionManager() {
        MessageDispatcher.getInstance().registerHandler(130, new CreateRuleActionCallback(this));
    }

    public void createRuleAction(int sceneId, ArrayList<Integer> rules, int actionId) {
        // The inherited params map is reused by every request, so stale keys from a previous call
        // are removed first.
        params.clear();

        try {
            params.put("commandid", 129);
            params.put("sceneid", sceneId);

            JSONArray list = new JSONArray();
            // Each rule id becomes one element of rulesentityids; the reply's rulesactionids are
            // paired with these by position.
            JSONArray rulesList = new JSONArray(rules);
            JSONObject ruleEntitiyIds = new JSONObject();
            ruleEntitiyIds.put("rulesentityids", rulesList);
            ruleEntitiyIds.put("actionentityid", actionId);
            // The list always holds exactly one entry, which the callback reads as element 0.
            list.put(ruleEntitiyIds);

            params.put("list", list);

            MessageDispatcher.getInstance().send(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Logged after the send attempt, including when building the request threw JSONException.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, CreateRuleActionListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Entries with null listeners are skipped, and each listener is handed the same id set.
     */
    public void notifyListeners(boolean success, String sceneId, Set<Integer> ruleActionIds) {
        for(Map.Entry e : listeners.entrySet()) {
            if(e.getValue() != null)
                ((CreateRuleActionListener) e.getValue()).onRuleActionCreated(success, sceneId, ruleActionIds);
        }
    }

}
