package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the listeners for an area's status changes; no reply of the first commit
 * notifies them yet.
 */
public class GroupStatusNotifier extends BaseCommandManager {
    private static GroupStatusNotifier instance;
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

    public interface GroupStatusCallback {
        void onGroupStatus(boolean success, String groupId);
    }
}
