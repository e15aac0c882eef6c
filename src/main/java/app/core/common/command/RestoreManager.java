/*
 * Sends a 29 restore request that names a backup file for a device endpoint. Each 30 reply is
 * passed to every registered BackupListener as device id, endpoint id and file name. Replies are
 * not tied to the request that caused them, so every listener gets every reply. The reply handler
 * is registered once, when getInstance first builds the singleton.
 */
package app.core.common.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Restores a backup file kept on the gateway onto a device endpoint (29 {deviceid, epid, filename},
 * next to the backup's 27); the reply 30 carries the same fields.
 */
public class RestoreManager extends BaseCommandManager {
    private static RestoreManager instance;
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, BackupListener> listeners = new HashMap<>();

    public interface BackupListener {
        void onBackup(boolean success, int devid, int epid, String rsp);
    }

    public static synchronized RestoreManager getInstance() {
        if (instance == null) {
            instance = new RestoreManager();
        }
        return instance;
    }

    private RestoreManager() {
        // deviceid and epid are required, and getInt throws if either is absent. A missing
        // filename arrives as an empty string.
        MessageDispatcher.getInstance().registerHandler(30, (context, success, json) ->
                notifyListeners(success, json.getInt("deviceid"), json.getInt("epid"), json.optString("filename")));
    }

    public void restoreBackup(int deviceId, int epId, String fileName) {
        params.clear();
        params.put("commandid", 29);
        params.put("deviceid", deviceId);
        params.put("epid", epId);
        params.put("filename", fileName);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, BackupListener listener) {
        listeners.put(key, listener);
    }

    /**
     * The file name from the reply is what reaches the listener's rsp argument.
     */
    void notifyListeners(boolean success, int deviceId, int epId, String fileName) {
        for (Map.Entry<String, BackupListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onBackup(success, deviceId, epId, fileName);
            }
        }
    }
}
