/*
 * The private constructor registers the handler for reply 194. setTestTime looks the endpoint up
 * by key and sends its numeric device id and endpoint id with the seconds. The handler rebuilds
 * the endpoint key from the reply's fields and passes it, with success and seconds, to the
 * non-null listeners. Requests are built in this class's own params map.
 */
package app.common.core.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts a repeater into test mode for a number of seconds, 0 ending it (193 {deviceid, epid,
 * testtime}); the reply 194 carries the same fields.
 */
public class RepeaterManager extends BaseCommandManager {
    private static RepeaterManager instance;
    /**
     * Requests are built in this map, declared here, and cleared before each one.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, Callback> listeners = new HashMap<>();

    public interface Callback {
        void onRsp(boolean success, String mac, int secs);
    }

    public static synchronized RepeaterManager getInstance() {
        if (instance == null) {
            instance = new RepeaterManager();
        }
        return instance;
    }

    private RepeaterManager() {
        // A reply without deviceid, epid or testtime throws JSONException before any listener is
        // told.
        MessageDispatcher.getInstance().registerHandler(194, (context, success, json) -> notifyListeners(success,
                CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid")), json.getInt("testtime")));
    }

    /**
     * An endpoint the store does not hold is not asked.
     */
    public void setTestTime(String deviceKey, int secs) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        params.clear();
        params.put("commandid", 193);
        // The stored device id is a string; one that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        params.put("testtime", secs);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Callback listener) {
        listeners.put(key, listener);
    }

    /**
     * The key passed on is rebuilt from the reply, so a listener can match it against the key it
     * gave setTestTime.
     */
    void notifyListeners(boolean success, String deviceKey, int secs) {
        for (Map.Entry<String, Callback> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onRsp(success, deviceKey, secs);
            }
        }
    }
}
