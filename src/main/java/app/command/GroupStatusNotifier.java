/*
 * Keeps keyed listeners for area status changes and calls onGroupStatus on each non-null one. It
 * sends nothing and registers no handler, so it fires only when code such as GroupOnoffHandler
 * calls notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the listeners for an area's status changes: the area on/off reply (24) and
 * the area record (36) tell them.
 */
public class GroupStatusNotifier extends BaseCommandManager {
    private static GroupStatusNotifier instance;
    /**
     * Putting a listener under a key already in use replaces the old one, and HashMap gives
     * listeners no fixed order of calls.
     */
    private Map<String, GroupStatusCallback> listeners = new HashMap<>();

    public static synchronized GroupStatusNotifier getInstance() {
        if (instance == null) {
            instance = new GroupStatusNotifier();
        }
        return instance;
    }

    public void addListener(String key, GroupStatusCallback listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId) {
        for (Map.Entry<String, GroupStatusCallback> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onGroupStatus(success, groupId);
            }
        }
    }

    public interface GroupStatusCallback {
        void onGroupStatus(boolean success, String groupId);
    }
}
