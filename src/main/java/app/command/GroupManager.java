/*
 * Singleton that covers the list of floor-map apps and the members of an area. Its constructor
 * registers MapAppListHandler for reply 166, and refresh sends 165. addDevices hands each key to
 * GroupMemberNotifier. removeDevices sends one command 43 per stored endpoint through the shared
 * params.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.group.GroupEntity2;
import app.logging.AppLogger;

/**
 * Singleton for an area's members and the floor-map apps: refresh syncs the list of map apps,
 * command 165 (reply 166); addDevices goes through GroupMemberNotifier (47) and removeDevices
 * sends command 43 per device.
 */
public class GroupManager extends BaseRequest {
    private static GroupManager instance;
    private Map<String, GroupListener> listeners = new HashMap<>();

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    private GroupManager() {
        // The handler for 166 is in place only once getInstance has run.
        MessageDispatcher.getInstance().registerHandler(166, new MapAppListHandler(this));
    }

    public void refresh() {
        params.clear();
        params.put("commandid", 165);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * deviceKeys are store keys of endpoints (profilesByKey).
     */
    public void addDevices(GroupEntity2 group, Set<String> deviceKeys) {
        for (String key : deviceKeys) {
            // Each key is a separate request. A non-decimal area id throws NumberFormatException
            // on the first key, so nothing is added.
            GroupMemberNotifier.getInstance().addDeviceToGroup(Integer.valueOf(group.getId()), key);
        }
    }

    /**
     * Keys missing from the store are skipped.
     */
    public void removeDevices(GroupEntity2 group, Set<String> deviceKeys) {
        for (String key : deviceKeys) {
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            // The endpoint must be in the store, because putDeviceInfo needs the Device to fill in
            // its deviceid and epid.
            if (device == null) continue;
            // params is reused for every device, so it is cleared each pass; three stored keys
            // give three 43 messages, each logged.
            params.clear();
            params.put("commandid", 43);
            params.put("groupid", Integer.valueOf(group.getId()));
            putDeviceInfo(device);
            MessageDispatcher.getInstance().send(params);
            AppLogger.getInstance().log(toJson());
        }
    }

    public void addListener(String key, GroupListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success) {
        for (Map.Entry<String, GroupListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                // Listeners get only the success flag; what changed has to be read from the store.
                entry.getValue().onResult(success);
            }
        }
    }

    public interface GroupListener {
        void onResult(boolean success);
    }
}
