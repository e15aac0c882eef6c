/*
 * Sends a 183 backup-info request for a device endpoint given by its integer ids. Each 184 reply
 * is handed whole, as a JSONObject, to every registered BackupInfoListener along with the
 * endpoint's key. The key is rebuilt from the reply's deviceid and epid with
 * CommonUtils.buildEndpointKey, so listeners match replies by key rather than by the ids they
 * sent. The handler is registered in the private constructor, once, when getInstance first creates
 * the singleton.
 */
package app.core.common.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks what backup the gateway keeps of a device endpoint (183 {deviceid, epid}); the reply 184
 * {deviceid, epid, backfile{time, groups[groupid, scenes[sceneid, attrs]]}} goes to the listeners
 * with the endpoint's store key.
 */
public class BackupInfoManager extends BaseCommandManager {
    private static BackupInfoManager instance;
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, BackupInfoListener> listeners = new HashMap<>();

    public interface BackupInfoListener {
        void onBackupInfo(boolean success, String epDeviceId, JSONObject jsonObj);
    }

    public static synchronized BackupInfoManager getInstance() {
        if (instance == null) {
            instance = new BackupInfoManager();
        }
        return instance;
    }

    private BackupInfoManager() {
        MessageDispatcher.getInstance().registerHandler(184, (context, success, json) -> notifyListeners(success,
                CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid")), json));
    }

    public void requestBackupInfo(int deviceId, int epId) {
        // The single params map is reused, so it is cleared first to drop the fields of an earlier
        // request.
        params.clear();
        params.put("commandid", 183);
        params.put("deviceid", deviceId);
        params.put("epid", epId);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, BackupInfoListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String deviceKey, JSONObject json) {
        for (Map.Entry<String, BackupInfoListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onBackupInfo(success, deviceKey, json);
            }
        }
    }
}
