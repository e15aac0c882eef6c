/*
 * Starts a gateway backup of one endpoint with command 27 and passes each reply 28, parsed by
 * DeviceBackupHandler, to every keyed listener. The constructor registers that handler, so the
 * instance must exist before any reply arrives.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Backs up the configuration of one device endpoint on the gateway (27 {deviceid, epid}, reply 28
 * handled by DeviceBackupHandler) and tells the listeners.
 */
public class DeviceBackupManager extends BaseCommandManager {
    private static DeviceBackupManager instance;
    private Map<String, StateListener> listeners = new HashMap<>();

    public interface StateListener {
        void onState(boolean success, int devid, int epid);
    }

    public static synchronized DeviceBackupManager getInstance() {
        if (instance == null) {
            instance = new DeviceBackupManager();
        }
        return instance;
    }

    private DeviceBackupManager() {
        MessageDispatcher.getInstance().registerHandler(28, new DeviceBackupHandler(this));
    }

    public void startBackup(int deviceId, int epId) {
        // params is an inherited field reused by every request, so it is cleared first to drop the
        // fields of an earlier request.
        params.clear();
        params.put("commandid", 27);
        params.put("deviceid", deviceId);
        params.put("epid", epId);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, StateListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Listeners hear success and failure alike, with the ids they are given here; null entries are
     * skipped.
     */
    void notifyListeners(boolean success, int deviceId, int epId) {
        for (Map.Entry<String, StateListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onState(success, deviceId, epId);
            }
        }
    }
}
