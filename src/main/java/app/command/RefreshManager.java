/*
 * Relays the gateway's refresh notice to keyed listeners. The handler registered in the private
 * constructor ignores the notice's body and calls each non-null listener with the success flag and
 * an empty message.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays the gateway's refresh notice (32778) to the screens that show devices.
 */
public class RefreshManager extends BaseCommandManager {
    private static RefreshManager instance;
    /**
     * A listener added under a key already in use replaces the earlier one.
     */
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String msg);
    }

    public static synchronized RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    private RefreshManager() {
        // Nothing is read from json, so the notice cannot throw here, whatever fields it carries.
        MessageDispatcher.getInstance().registerHandler(32778, (context, success, json) -> notifyListeners(success, ""));
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean result, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result, msg);
            }
        }
    }
}
