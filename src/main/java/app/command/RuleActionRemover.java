/*
 * Sends one request to remove a set of rule actions from a scene and fans the outcome out to
 * listeners kept under string keys. The private constructor runs once, through getInstance, and
 * registers SceneRuleActionHandler for reply 134 with this instance. That handler is thus handed
 * the object whose notifyRuleActionsRemoved reaches the listeners.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import app.logging.AppLogger;

/**
 * Singleton that removes rule actions from an advanced control scene, command 133; the reply
 * arrives as 134.
 */
public class RuleActionRemover extends BaseCommandManager {
    private static RuleActionRemover instance;
    private Map<String, RuleActionsRemovedListener> listeners = new HashMap<>();

    public static synchronized RuleActionRemover getInstance() {
        if (instance == null) {
            instance = new RuleActionRemover();
        }
        return instance;
    }

    private RuleActionRemover() {
        MessageDispatcher.getInstance().registerHandler(134, new SceneRuleActionHandler(this));
    }

    public void removeRuleActions(int sceneId, ArrayList<Integer> ruleActionIds) {
        // params is shared from the base class and reused per request; clearing it drops the
        // fields of the previous command.
        params.clear();
        params.put("commandid", 133);
        params.put("sceneid", sceneId);
        // The id list becomes a JSON array, so ids 4 and 7 go out as "rulesactionids":[4,7].
        params.put("rulesactionids", new JSONArray(ruleActionIds));
        MessageDispatcher.getInstance().send(params);
        // The request is logged only after it has been handed to the dispatcher.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, RuleActionsRemovedListener listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    public void notifyRuleActionsRemoved(boolean success, String sceneId, ArrayList<Integer> ruleActionIds) {
        for (Map.Entry<String, RuleActionsRemovedListener> entry : listeners.entrySet()) {
            // Null listeners are skipped rather than called.
            if (entry.getValue() != null) {
                entry.getValue().onRuleActionsRemoved(success, sceneId, ruleActionIds);
            }
        }
    }

    public interface RuleActionsRemovedListener {
        void onRuleActionsRemoved(boolean success, String sceneId, ArrayList<Integer> ruleActionIds);
    }
}
