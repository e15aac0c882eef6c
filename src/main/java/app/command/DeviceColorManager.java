package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners for colour changes of device endpoints.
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

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }
}
