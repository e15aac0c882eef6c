package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the listeners for an area's state changes; no reply of the first commit
 * notifies them yet.
 */
public class GroupStateNotifier extends BaseCommandManager {
    private static GroupStateNotifier instance;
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

    public interface StateListener {
        void onResult(boolean success, String groupId);
    }
}
