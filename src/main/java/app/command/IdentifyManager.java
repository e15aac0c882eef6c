/*
 * Singleton that asks a device endpoint to identify itself for a given time. Creating it registers
 * an IdentifyResponseHandler with the dispatcher under code 86. requestIdentify sends command 85
 * for a profile found in DeviceStore.
 */
package app.command;

import app.device.store.DeviceStore;

import java.util.HashMap;
import java.util.Map;

public class IdentifyManager extends BaseRequest {
    private static IdentifyManager instance = null;
    /**
     * Static, so the listener map belongs to the class rather than the instance; adding again
     * under a key replaces the earlier entry.
     */
    private static Map<String, IdentifyListener> listeners = new HashMap<>();

    public interface IdentifyListener {
        void onIdentifyResult(boolean result, String endPointId);
    }

    public static synchronized IdentifyManager getInstance() {
        if (instance == null) {
            instance = new IdentifyManager();
        }
        return instance;
    }

    private IdentifyManager() {
        MessageDispatcher.getInstance().registerHandler(86,
                new IdentifyResponseHandler(this));
    }

    public void requestIdentify(String deviceEndpointKey, int identifyTime) {
        params.clear();
        // An endpoint key not in profilesByKey returns silently and nothing is sent.
        if (!DeviceStore.getInstance().profilesByKey.containsKey(deviceEndpointKey)) {
            return;
        }
        params.clear();
        params.put("commandid", 85);
        putDeviceInfo(DeviceStore.getInstance().profilesByKey.get(deviceEndpointKey));
        params.put("identifytime", identifyTime);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, IdentifyListener listener) {
        listeners.put(key, listener);
    }
}
