/*
 * Sends level changes for one endpoint as command 83 and relays the replies 84, which
 * LevelAdjustResponseHandler parses, to keyed listeners. Unlike the colour and on/off managers, it
 * stores nothing on the Device here.
 */
package app.command;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Relays level replies of device endpoints (84 {deviceid, epid, color{L}},
 * LevelAdjustResponseHandler) to its listeners.
 */
public class DeviceLevelManager extends BaseCommandManager {
    private static DeviceLevelManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String deviceId, int level, String msg);
    }

    public static synchronized DeviceLevelManager getInstance() {
        if (instance == null) {
            instance = new DeviceLevelManager();
        }
        return instance;
    }

    private DeviceLevelManager() {
        MessageDispatcher.getInstance().registerHandler(84, new LevelAdjustResponseHandler(this));
    }

    /**
     * Sets a device endpoint's level, 0 to 255 (83 {deviceid, epid, color{L}}). An unknown key
     * sends nothing.
     */
    public void setLevel(String deviceKey, int level) {
        // The key must match a profilesByKey entry; the request carries the device's id and
        // endpoint, not the key itself.
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        params.clear();
        params.put("commandid", 83);
        // getDeviceId must hold a decimal integer, or Integer.valueOf throws NumberFormatException
        // before anything is sent.
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        // Only L is sent inside color, and the level is passed on exactly as given, with no
        // clamping to 0-255.
        params.put("color", new JSONObject(Collections.singletonMap("L", level)));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyResult(boolean result, String deviceId, int level, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result, deviceId, level, msg);
            }
        }
    }
}
