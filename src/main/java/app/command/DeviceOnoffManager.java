/*
 * Turns one endpoint on or off with command 81 and handles the reply 82 in a handler the
 * constructor registers once. When a reply succeeds for an endpoint in the store, the Device is
 * marked online, given its new state and has its colour state synced. Every listener then hears
 * the result, whether it succeeded or not.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

/**
 * Switches one device endpoint on or off (81 {deviceid, epid, onoff}, reply 82 with the same
 * fields) and tells the listeners the endpoint's new state.
 */
public class DeviceOnoffManager extends BaseRequest {
    private static DeviceOnoffManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String deviceId, boolean onoff, String msg);
    }

    public static synchronized DeviceOnoffManager getInstance() {
        if (instance == null) {
            instance = new DeviceOnoffManager();
        }
        return instance;
    }

    private DeviceOnoffManager() {
        MessageDispatcher.getInstance().registerHandler(82, (context, success, json) -> {
            String key = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
            // An onoff of 1 means on; any other value counts as off.
            boolean on = json.getInt("onoff") == 1;
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            if (success && device != null) {
                device.setOnline(true);
                device.setOn(on);
                CommonUtils.syncColorState(4, device);
            }
            notifyListeners(success, key, on, "");
        });
    }

    /**
     * deviceKey is the endpoint's store key; onoff is 1 for on and 0 for off. An unknown key sends
     * nothing.
     */
    public void sendOnOff(String deviceKey, int onoff) {
        // params is cleared before the key check, so an unknown key leaves it empty and nothing is
        // sent.
        params.clear();
        if (!DeviceStore.getInstance().profilesByKey.containsKey(deviceKey)) {
            return;
        }
        params.put("commandid", 81);
        // putDeviceInfo fills in the device and endpoint ids, which together with onoff make up
        // the 81 request.
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceKey));
        params.put("onoff", onoff);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    /**
     * The reply handler calls this for every reply; null listeners are skipped, and the calls
     * follow HashMap order.
     */
    void notifyListeners(boolean result, String deviceId, boolean onoff, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result, deviceId, onoff, msg);
            }
        }
    }
}
