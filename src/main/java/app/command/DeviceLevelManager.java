package app.command;

import java.util.HashMap;
import java.util.Map;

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
