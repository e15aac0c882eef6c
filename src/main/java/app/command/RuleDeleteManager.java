/*
 * Passes rule deletion outcomes to listeners kept under string keys, identified by the genrulesid
 * value. It sends no request of its own. The reply 116 is handled only once getInstance has built
 * the singleton, because the constructor is where RuleDeleteHandler is registered.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that reports deleted rules (genrulesid, the id AreaPlan2's rules get); replies arrive
 * as 116.
 */
public class RuleDeleteManager extends BaseCommandManager {
    private static RuleDeleteManager instance;
    private Map<String, RuleDeleteListener> listeners = new HashMap<>();

    public static synchronized RuleDeleteManager getInstance() {
        if (instance == null) {
            instance = new RuleDeleteManager();
        }
        return instance;
    }

    private RuleDeleteManager() {
        MessageDispatcher.getInstance().registerHandler(116, new RuleDeleteHandler(this));
    }

    public void addListener(String key, RuleDeleteListener listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, int genRulesId) {
        for (Map.Entry<String, RuleDeleteListener> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onRuleDeleted(success, genRulesId);
            }
        }
    }

    public interface RuleDeleteListener {
        void onRuleDeleted(boolean success, int genRulesId);
    }
}
