/*
 * Listens for 32781 notices, resolves the endpoint each one names to the Device held in
 * DeviceStore, and passes that Device to every registered MotorListener. It sends nothing itself.
 * Listeners get the store's own object rather than the fields of the notice. The handler exists
 * only once getInstance has created the singleton.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays the gateway's notice that a motorised light has moved (32781 {deviceid, epid}) with the
 * stored Device; notices for endpoints the store does not hold are dropped.
 */
public class MotorStateNotifier extends BaseCommandManager {
    private static MotorStateNotifier instance;
    private Map<String, MotorListener> listeners = new HashMap<>();

    public interface MotorListener {
        void onMotorState(Device device);
    }

    public static synchronized MotorStateNotifier getInstance() {
        if (instance == null) {
            instance = new MotorStateNotifier();
        }
        return instance;
    }

    private MotorStateNotifier() {
        MessageDispatcher.getInstance().registerHandler(32781, (context, success, json) -> {
            // The key is built from the notice's integer ids with CommonUtils.buildEndpointKey. A
            // notice without deviceid or epid makes getInt throw before any lookup is made.
            Device device = DeviceStore.getInstance().profilesByKey.get(
                    CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid")));
            if (device != null) {
                notifyListeners(device);
            }
        });
    }

    public void addListener(String key, MotorListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(Device device) {
        for (Map.Entry<String, MotorListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onMotorState(device);
            }
        }
    }
}
