package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that collects profile results for keyed listeners; responses with code 270 reach it
 * through RemoveProfileHandler.
 */
public class StrategyProfileManager extends BaseCommandManager {
    private static StrategyProfileManager instance = null;
    private Map<String, StrategyProfileListener> listeners = new HashMap<>();

    public static synchronized StrategyProfileManager getInstance() {
        if (instance == null) {
            instance = new StrategyProfileManager();
        }
        return instance;
    }

    private StrategyProfileManager() {
        MessageDispatcher.getInstance().registerHandler(270, new RemoveProfileHandler(this));
    }

    public interface StrategyProfileListener {
        void onResult(boolean result, String profileId, String profileName);
    }

    /**
     * A second listener under the same key replaces the first.
     */
    public void addListener(String key, StrategyProfileListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners are skipped.
     */
    void notifyResult(boolean result, String profileId, String profileName) {
        for (Map.Entry<String, StrategyProfileListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, profileId, profileName);
            }
        }
    }
}
