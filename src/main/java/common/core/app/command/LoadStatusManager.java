/*
 * A single shared instance registers a dispatcher handler for the gateway's load status notice and
 * hands each status and device id, unchanged, to every listener registered under a key.
 */
package common.core.app.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays the outcome of a load check the gateway reports (32774 {deviceid, status}): status 1 load
 * normal, 0 load failed, 2 test failed.
 */
public class LoadStatusManager extends BaseCommandManager {
    private static LoadStatusManager instance;
    /**
     * A second addListener with the same key replaces the first; a null entry is skipped when
     * notifying.
     */
    private Map<String, StatusListener> listeners = new HashMap<>();

    public interface StatusListener {
        void onStatus(int status, int deviceId);
    }

    public static synchronized LoadStatusManager getInstance() {
        if (instance == null) {
            instance = new LoadStatusManager();
        }
        return instance;
    }

    private LoadStatusManager() {
        // The status is passed as received, so listeners also get values outside 0 to 2, and the
        // success flag is not looked at.
        MessageDispatcher.getInstance().registerHandler(32774, (context, success, json) ->
                notifyListeners(json.getInt("status"), json.getInt("deviceid")));
    }

    public void addListener(String key, StatusListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(int status, int deviceId) {
        for (Map.Entry<String, StatusListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onStatus(status, deviceId);
            }
        }
    }
}
