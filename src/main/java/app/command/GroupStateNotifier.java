/*
 * Keeps keyed listeners for area state changes and calls each non-null one with the result and
 * area id. It sends nothing and registers no handler, so it fires only when code such as
 * GroupOnoffHandler calls notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the listeners for an area's state changes: the area on/off reply (24) and
 * the area record (36) tell them.
 */
public class GroupStateNotifier extends BaseCommandManager {
    private static GroupStateNotifier instance;
    /**
     * Keys are chosen by callers, and a second addListener with the same key replaces the first.
     * Null values are stored but skipped when notifying.
     */
    private Map<String, StateListener> listeners = new HashMap<>();

    public static synchronized GroupStateNotifier getInstance() {
        if (instance == null) {
            instance = new GroupStateNotifier();
        }
        return instance;
    }

    public void addListener(String key, StateListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId) {
        for (Map.Entry<String, StateListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, groupId);
            }
        }
    }

    public interface StateListener {
        void onResult(boolean success, String groupId);
    }
}
