/*
 * Sets one endpoint's colour temperature and passes the replies on to listeners kept by key.
 * setColorTemperature resolves a store key to its device and endpoint ids. ColorTempHandler is
 * registered for 92 with this instance. It calls notifyColorTemperatureChange with the device id,
 * the temperature and a message.
 */
package app.command;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays colour-temperature replies of device endpoints (92, ColorTempHandler) to its listeners.
 */
public class ColorTempController extends BaseCommandManager {
    private static ColorTempController instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String deviceId, int temperature, String msg);
    }

    public static synchronized ColorTempController getInstance() {
        if (instance == null) {
            instance = new ColorTempController();
        }
        return instance;
    }

    private ColorTempController() {
        MessageDispatcher.getInstance().registerHandler(92, new ColorTempHandler(this));
    }

    /**
     * Sets a device endpoint's colour temperature in mireds (91 {deviceid, epid,
     * colortemperature}). An unknown key sends nothing.
     */
    public void setColorTemperature(String deviceKey, int mireds) {
        // deviceKey is a profilesByKey key, built by BaseRequest from the device id and endpoint
        // id.
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            // Returning here, before params.clear, leaves the earlier request's params untouched.
            return;
        }
        params.clear();
        params.put("commandid", 91);
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        // Mireds are one million divided by kelvin: 4000 K is 250 mireds, and 2700 K is about 370.
        params.put("colortemperature", mireds);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyColorTemperatureChange(boolean result, String deviceId, int temperature, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result, deviceId, temperature, msg);
            }
        }
    }
}
