/*
 * Looks a device endpoint up in DeviceStore by its key, sends a 177 diagnostic request with that
 * endpoint's device and endpoint ids, and passes each 178 reply to every registered listener. The
 * reply's deviceid and epid are rebuilt into a key with CommonUtils.buildEndpointKey, the same
 * form MotorStateNotifier uses to look up the store, so listeners can match a result to the key
 * they asked with. The reply handler is registered once, in the private constructor reached
 * through getInstance.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks a device endpoint for its diagnostic report (177 {deviceid, epid}); the reply 178 is the
 * report, handed to the listeners with the endpoint's store key.
 */
public class DiagnosticRequester extends BaseCommandManager {
    private static DiagnosticRequester instance;
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, DiagnosticListener> listeners = new HashMap<>();

    public interface DiagnosticListener {
        void onDiagnosticResult(boolean result, String epDeviceId, JSONObject diagnosticInfo);
    }

    public static synchronized DiagnosticRequester getInstance() {
        if (instance == null) {
            instance = new DiagnosticRequester();
        }
        return instance;
    }

    private DiagnosticRequester() {
        MessageDispatcher.getInstance().registerHandler(178, (context, success, json) -> notifyListeners(success,
                CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid")), json));
    }

    /**
     * An endpoint the store does not hold is not asked.
     */
    public void requestDiagnostic(String deviceKey) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        // params is shared by every request, so it is cleared before the three fields of this one
        // are put in.
        params.clear();
        params.put("commandid", 177);
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, DiagnosticListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean result, String deviceKey, JSONObject info) {
        for (Map.Entry<String, DiagnosticListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                // The whole reply object is handed on, so every listener receives the same
                // JSONObject instance and sees changes another listener makes to it.
                e.getValue().onDiagnosticResult(result, deviceKey, info);
            }
        }
    }
}
