/*
 * Listens for 32782 notices, looks the named endpoint up in DeviceStore, and passes the stored
 * Device to every registered EntityChangeListener. It sends no requests. The lookup key is built
 * with CommonUtils.buildEndpointKey from the notice's integer ids, so a notice for an endpoint not
 * yet in the store is silently dropped. The handler is registered in the private constructor and
 * exists only after getInstance has been called.
 */
package app.core.common.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays the gateway's notice that a scene has changed a device endpoint (32782 {deviceid, epid})
 * with the stored Device; notices for endpoints the store does not hold are dropped.
 */
public class SceneEntityManager extends BaseCommandManager {
    private static SceneEntityManager instance;
    private Map<String, EntityChangeListener> listeners = new HashMap<>();

    public interface EntityChangeListener {
        void onEntityChanged(Device ep);
    }

    public static synchronized SceneEntityManager getInstance() {
        if (instance == null) {
            instance = new SceneEntityManager();
        }
        return instance;
    }

    private SceneEntityManager() {
        MessageDispatcher.getInstance().registerHandler(32782, (context, success, json) -> {
            Device device = DeviceStore.getInstance().profilesByKey.get(
                    CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid")));
            if (device != null) {
                notifyListeners(device);
            }
        });
    }

    public void registerListener(String key, EntityChangeListener listener) {
        // Reusing a key replaces the listener held under it.
        listeners.put(key, listener);
    }

    void notifyListeners(Device device) {
        for (Map.Entry<String, EntityChangeListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onEntityChanged(device);
            }
        }
    }
}
