package app.command;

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
