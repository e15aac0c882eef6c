/*
 * Singleton that sends a command to one device endpoint and relays device status and removal
 * results to two separate sets of keyed listeners. Creating it registers a DeviceStateHandler
 * under code 32773. sendDeviceCommand looks up the endpoint's profile in DeviceStore. It starts a
 * timeout timer when the owning controller is known but not ONLINE, then sends command 63 carrying
 * the caller's token id.
 */
package app.command;

import android.os.CountDownTimer;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class NetworkDeviceManager extends BaseRequest {
    private static NetworkDeviceManager instance = null;

    private Map<String, DeviceStatusListener> statusListeners = new HashMap<>();
    private Map<String, RemoveDeviceListener> removeListeners = new HashMap<>();
    /**
     * Holds the timer from the latest send that found its controller not ONLINE.
     */
    private CountDownTimer countDownTimer;

    public static synchronized NetworkDeviceManager getInstance() {
        if (instance == null) {
            instance = new NetworkDeviceManager();
        }
        return instance;
    }

    private NetworkDeviceManager() {
        MessageDispatcher.getInstance().registerHandler(32773, new DeviceStateHandler(this));
    }

    public interface DeviceStatusListener {
        void onStatusChanged(boolean result, String deviceId, int nwkAddr, int state, String msg);
    }

    public interface RemoveDeviceListener {
        void onRemoveResult(boolean result, Device device, int state, String msg);
    }

    public void sendDeviceCommand(String deviceEndpointKey, String msgId) {
        // An unknown endpoint key returns without sending or starting a timer.
        if (!DeviceStore.getInstance().profilesByKey.containsKey(deviceEndpointKey)) {
            return;
        }
        String controllerId = DeviceStore.getInstance().profilesByKey.get(deviceEndpointKey).getDeviceId();
        // No timer starts when the controller has no sensorsByKey entry; the command is sent in
        // every case past the key check.
        if (DeviceStore.getInstance().sensorsByKey.get(controllerId) != null && DeviceStore.getInstance().sensorsByKey.get(controllerId).getStatus() != DeviceStatus.ONLINE) {
            // TimeoutTimer is given this manager, 5000 ms in total and a 1000 ms tick, then
            // started.
            countDownTimer = new TimeoutTimer(this, 5000L, 1000L);
            countDownTimer.start();
        }
        params.clear();
        params.put("tokenid", msgId);
        params.put("commandid", 63);
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceEndpointKey));
        MessageDispatcher.getInstance().send(params);
        // Logged after sending; toJson reads the params just built, including tokenid and
        // commandid.
        AppLogger.getInstance().log(toJson());
    }

    public void addStatusListener(String key, DeviceStatusListener listener) {
        statusListeners.put(key, listener);
    }

    public void notifyStatusChanged(boolean success, String deviceId, int nwkAddr, int state, String msg) {
        for (Map.Entry<String, DeviceStatusListener> entry : statusListeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onStatusChanged(success, deviceId, nwkAddr, state, msg);
            }
        }
    }

    public void addRemoveListener(String key, RemoveDeviceListener listener) {
        removeListeners.put(key, listener);
    }

    public void notifyRemoveResult(boolean result, Device device, int state, String msg) {
        for (Map.Entry<String, RemoveDeviceListener> entry : removeListeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onRemoveResult(result, device, state, msg);
            }
        }
    }
}
