/*
 * Turns each 32779 progress notice from the gateway into a call on every registered
 * ProgressListener, and sends nothing itself. The handler is registered when the singleton is
 * first created, so notices that arrive before the first getInstance call reach no one.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Relays the gateway's calibration progress notices (32779 {groupid, status, progress, level,
 * lum}): status 0 with the percent done and the illuminance measured at a level.
 */
public class CalibrationStatusRequester extends BaseCommandManager {
    private static CalibrationStatusRequester instance;
    private Map<String, ProgressListener> listeners = new HashMap<>();

    public interface ProgressListener {
        void onProgress(String groupId, int status, int progress, int level, int lum);
    }

    public static synchronized CalibrationStatusRequester getInstance() {
        if (instance == null) {
            instance = new CalibrationStatusRequester();
        }
        return instance;
    }

    private CalibrationStatusRequester() {
        // Only groupid is required, since getInt throws if it is missing. Status, progress, level
        // and lum fall back to 0 when absent, so a listener cannot tell a missing field from a
        // real 0.
        MessageDispatcher.getInstance().registerHandler(32779, (context, success, json) ->
                notifyListeners("" + json.getInt("groupid"), json.optInt("status"), json.optInt("progress"),
                        json.optInt("level"), json.optInt("lum")));
    }

    public void addListener(String key, ProgressListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(String groupId, int status, int progress, int level, int lum) {
        for (Map.Entry<String, ProgressListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onProgress(groupId, status, progress, level, lum);
            }
        }
    }
}
