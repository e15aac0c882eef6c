/*
 * Holds listeners for emergency light status updates. It sends no request itself. It only
 * registers EmergencyLightInfoCallback for message 32776 when its single instance is created, so
 * getInstance must have been called before updates can reach listeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;

public class EmergencyLightInfoManager extends BaseCommandManager {

    public interface EmergencyLightInfoListener {
        void onEmergencyLightInfo(String id, boolean idFound, Device device); // id-->deviceid+endpointid
    }

    private static EmergencyLightInfoManager instance;
    /**
     * Keyed by a caller-chosen string; reusing a key replaces the earlier listener.
     */
    private Map<String, EmergencyLightInfoListener> listeners = new HashMap<>();

    public static synchronized EmergencyLightInfoManager getInstance() {
        if (instance == null) instance = new EmergencyLightInfoManager();
        return instance;
    }

    private EmergencyLightInfoManager() {
        MessageDispatcher.getInstance().registerHandler(32776, new EmergencyLightInfoCallback(this));
    }

    public void addListener(String key, EmergencyLightInfoListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners are skipped; each listener gets the same id and device.
     */
    void notifyListeners(String id, boolean idFound, Device device) {
        for(Map.Entry e : listeners.entrySet()) {
            if(e.getValue() != null)
                ((EmergencyLightInfoListener) e.getValue()).onEmergencyLightInfo(id, idFound, device);
        }
    }
}
