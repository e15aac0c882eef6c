/*
 * A single shared manager sends the command that starts a light's load check and passes the
 * gateway's reply to every listener registered under a key. The reply handler is registered with
 * the dispatcher when that instance is first built.
 */
package common.core.app.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the load check of a light (191 {deviceid, epid}); the reply 192 says whether the check
 * started. Its outcome comes later as LoadStatusManager's notice.
 */
public class LoadResultManager extends BaseCommandManager {
    private static LoadResultManager instance;
    /**
     * One map serves every request; startLoadCheck clears it first, so no key from an earlier
     * request is sent again.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Adding under a key already present replaces that listener; null listeners are kept but
     * skipped.
     */
    private Map<String, LoadListener> listeners = new HashMap<>();

    public interface LoadListener {
        void onLoadResult(boolean result, int deviceId);
    }

    public static synchronized LoadResultManager getInstance() {
        if (instance == null) {
            instance = new LoadResultManager();
        }
        return instance;
    }

    /**
     * Reached only through getInstance, so the reply handler is registered once.
     */
    private LoadResultManager() {
        MessageDispatcher.getInstance().registerHandler(192, (context, success, json) ->
                notifyListeners(success, json.getInt("deviceid")));
    }

    /**
     * The entity must be a Device.
     */
    public void startLoadCheck(BaseEntity2 entity) {
        // Any other entity type fails this cast with ClassCastException before anything is sent.
        Device device = (Device) entity;
        params.clear();
        params.put("commandid", 191);
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, LoadListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean result, int deviceId) {
        // Listeners are called in HashMap order, not the order they were added.
        for (Map.Entry<String, LoadListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onLoadResult(result, deviceId);
            }
        }
    }
}
