/*
 * Turns an HSV colour into the gateway's scaled H, S and L values for command 87, and turns the
 * reply 88 back into HSV. The reply handler is registered once by the constructor. On success it
 * updates the endpoint in DeviceStore's profilesByKey, and then it tells every listener, whether
 * or not the reply succeeded.
 */
package app.command;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sets the colour of a device endpoint (87 {deviceid, epid, color{H, S, L}}, scaled as the area
 * colour is); the reply 88 with the same fields is stored on the Device and told to the listeners.
 */
public class DeviceColorManager extends BaseCommandManager {
    private static DeviceColorManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String deviceId, float hue, float saturation, float level, String msg);
    }

    public static synchronized DeviceColorManager getInstance() {
        if (instance == null) {
            instance = new DeviceColorManager();
        }
        return instance;
    }

    private DeviceColorManager() {
        MessageDispatcher.getInstance().registerHandler(88, (context, success, json) -> {
            String key = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
            JSONObject color = json.getJSONObject("color");
            // This reverses setColor's scaling: H 127 gives 360*127/254 = 180 degrees, S 127 gives
            // 0.5 and L 255 gives 1.0. The level stored below keeps the raw L.
            float[] hsv = {360f * color.getInt("H") / 254, color.getInt("S") / 254f, color.getInt("L") / 255f};
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            // A failed reply, or an endpoint missing from the store, leaves the Device untouched,
            // but listeners still get the reply's values.
            if (success && device != null) {
                device.setOnline(true);
                device.setOn(true);
                device.setHsv(hsv);
                device.setLevel(color.getInt("L"));
                CommonUtils.syncColorState(4, device);
            }
            for (Map.Entry<String, Listener> e : listeners.entrySet()) {
                if (e.getValue() != null) {
                    e.getValue().onResult(success, key, hsv[0], hsv[1], hsv[2], "");
                }
            }
        });
    }

    /**
     * hsv is hue 0-360, saturation and value 0-1. An unknown key sends nothing.
     */
    public void setColor(String deviceKey, float[] hsv) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        params.clear();
        params.put("commandid", 87);
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        Map<String, Object> color = new HashMap<>();
        // The casts truncate: hue 180 gives 180*254/360 = 127, saturation 0.5 gives 127 and value
        // 1.0 gives 255.
        color.put("H", (int) (hsv[0] * 254 / 360));
        color.put("S", (int) (hsv[1] * 254));
        color.put("L", (int) (hsv[2] * 255));
        params.put("color", new JSONObject(color));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }
}
