package app.command;

import java.util.HashMap;
import java.util.Map;

import app.device.store.DeviceStore;

/**
 * Takes a device endpoint out of an area (43 {groupid, deviceid, epid}, reply 44 handled by
 * RemoveGroupDeviceCallback) and tells the listeners.
 */
public class RemoveGroupDeviceManager extends BaseRequest {
    private static RemoveGroupDeviceManager instance;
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

    /**
     * deviceKey is the endpoint's store key; an unknown key sends nothing.
     */
    public void removeDeviceFromGroup(int groupId, String deviceKey) {
        params.clear();
        if (!DeviceStore.getInstance().profilesByKey.containsKey(deviceKey)) {
            return;
        }
        params.put("commandid", 43);
        params.put("groupid", groupId);
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceKey));
        MessageDispatcher.getInstance().send(params);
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
