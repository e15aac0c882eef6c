/*
 * Singleton whose constructor registers a lambda for reply 230. removeGreenPower sends 229 only
 * for a key present in profilesByKey. On a successful reply, the lambda drops the endpoint from
 * profilesByKey, drops the device entry from sensorsByKey, and deletes its database row. It then
 * tells the listeners the endpoint key either way.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.utils.CommonUtils;

/**
 * Removes a Green Power device from the gateway (229, reply 230); on success it leaves the store
 * and the local database.
 */
public class GreenPowerManager extends BaseRequest {
    private static GreenPowerManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean success, String deviceKey);
    }

    public static synchronized GreenPowerManager getInstance() {
        if (instance == null) {
            instance = new GreenPowerManager();
        }
        return instance;
    }

    private GreenPowerManager() {
        MessageDispatcher.getInstance().registerHandler(230, (context, success, json) -> {
            // sensorsByKey is keyed by the device id alone, while profilesByKey uses the endpoint
            // key built below.
            String deviceId = "" + json.getInt("deviceid");
            String key = CommonUtils.buildEndpointKey(deviceId, "" + json.getInt("epid"));
            // On failure the store and the database keep the device, but the listeners are still
            // told.
            if (success) {
                DeviceStore.getInstance().profilesByKey.remove(key);
                DeviceStore.getInstance().sensorsByKey.remove(deviceId);
                ItemStore.getInstance(context).deleteItem(key, SmartHomeDbHelper.versionThree);
            }
            notifyListeners(success, key);
        });
    }

    /**
     * deviceKey is the endpoint's store key; an unknown key sends nothing.
     */
    public void removeGreenPower(String hardwareId, String deviceKey) {
        params.clear();
        // params is cleared before this check, so an unknown key leaves it empty and nothing is
        // sent.
        if (!DeviceStore.getInstance().profilesByKey.containsKey(deviceKey)) {
            return;
        }
        params.put("commandid", 229);
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceKey));
        // hardwareid is sent next to the deviceid and epid that putDeviceInfo adds.
        params.put("hardwareid", hardwareId);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String deviceKey) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(success, deviceKey);
            }
        }
    }
}
