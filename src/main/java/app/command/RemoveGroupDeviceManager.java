/*
 * Only receives and sends no request itself. The handler registered for 44 in the private
 * constructor parses each reply and calls notifyListeners, which passes the area and device ids
 * and names to each non-null keyed listener. That handler exists only after the first getInstance
 * call.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the replies (44, RemoveGroupDeviceCallback) to GroupManager's requests that take a device
 * endpoint out of an area (43 {groupid, deviceid, epid}) and tells the listeners.
 */
public class RemoveGroupDeviceManager extends BaseCommandManager {
    private static RemoveGroupDeviceManager instance;
    /**
     * Keys are chosen by callers, so re-adding under a key replaces that listener, and null
     * entries are skipped when notifying.
     */
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onGroupMemberResult(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg);
    }

    public static synchronized RemoveGroupDeviceManager getInstance() {
        if (instance == null) {
            instance = new RemoveGroupDeviceManager();
        }
        return instance;
    }

    private RemoveGroupDeviceManager() {
        MessageDispatcher.getInstance().registerHandler(44, new RemoveGroupDeviceCallback(this));
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String groupId, String groupName, String deviceId, String deviceName, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onGroupMemberResult(success, groupId, groupName, deviceId, deviceName, msg);
            }
        }
    }
}
