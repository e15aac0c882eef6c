/*
 * The private constructor registers the handler for reply 196. requestStatus looks the endpoint up
 * by key and sends its numeric device id and endpoint id. The handler finds the same Device
 * through a key rebuilt from the reply, overwrites only the fields the reply carries, and passes
 * the key and Device to the non-null listeners. Requests are built in this class's own params map,
 * cleared before each one.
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
 * Asks an emergency light for its battery and load status (195 {deviceid, epid}); the reply 196
 * carries the fields of the emergency light notice (devstate, batterystatus, remaincapacity,
 * capacitypercent, current, volt, loadstatus, time2empty, time2full), stored on the Device.
 */
public class BatteryStatusManager extends BaseCommandManager {
    private static BatteryStatusManager instance;
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Keyed by the caller's string; a second listener under the same key replaces the first.
     */
    private Map<String, StatusListener> listeners = new HashMap<>();

    public interface StatusListener {
        void onStatus(boolean success, String deviceKey, Device device);
    }

    public static synchronized BatteryStatusManager getInstance() {
        if (instance == null) {
            instance = new BatteryStatusManager();
        }
        return instance;
    }

    private BatteryStatusManager() {
        MessageDispatcher.getInstance().registerHandler(196, (context, success, json) -> {
            // A reply without deviceid or epid throws JSONException here, before any listener is
            // told.
            String key = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            // Only a successful reply for an endpoint the store holds changes the Device.
            if (success && device != null) {
                // Each field defaults to the Device's current value, so a reply without, say, volt
                // leaves the load voltage as it was.
                device.setDeviceStatus(json.optString("devstate", device.getDeviceStatus()));
                device.setBatteryStatus(json.optString("batterystatus", device.getBatteryStatus()));
                device.setRemainCapacity(json.optInt("remaincapacity", device.getRemainCapacity()));
                device.setCapacityPercentage(json.optInt("capacitypercent", device.getCapacityPercentage()));
                device.setLoadCurrent(json.optInt("current", device.getLoadCurrent()));
                device.setLoadVoltage(json.optInt("volt", device.getLoadVoltage()));
                device.setLoadStatus(json.optString("loadstatus", device.getLoadStatus()));
                device.setTimeToEmpty(json.optInt("time2empty", device.getTimeToEmpty()));
                device.setTimeToFull(json.optInt("time2full", device.getTimeToFull()));
            }
            // Listeners are told in every case; an endpoint the store does not hold gives false
            // and a null Device.
            notifyListeners(success && device != null, key, device);
        });
    }

    /**
     * An endpoint the store does not hold is not asked.
     */
    public void requestStatus(String deviceKey) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        params.clear();
        params.put("commandid", 195);
        // The stored device id is a string; one that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, StatusListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String deviceKey, Device device) {
        for (Map.Entry<String, StatusListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onStatus(success, deviceKey, device);
            }
        }
    }
}
