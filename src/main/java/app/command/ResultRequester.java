package app.command;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;
import app.entity.BaseEntity2;

/**
 * Sets the working mode of a sensor endpoint (67 {deviceid, epid, mode}, reply 68 handled by
 * ResultHandler) and tells the listeners whether it worked.
 */
public class ResultRequester extends BaseRequest {
    private static ResultRequester instance;
    private Map<String, ResultListener> listeners = new HashMap<>();

    public interface ResultListener {
        void onResult(boolean result);
    }

    /**
     * Synchronized so the 68 handler is registered by a single instance.
     */
    public static synchronized ResultRequester getInstance() {
        if (instance == null) {
            instance = new ResultRequester();
        }
        return instance;
    }

    private ResultRequester() {
        MessageDispatcher.getInstance().registerHandler(68, new ResultHandler(this));
    }

    /**
     * The entity must be a Device.
     */
    public void setSensorMode(BaseEntity2 entity, int mode) {
        // Cleared so that no field of an earlier request goes out with this one.
        params.clear();
        params.put("commandid", 67);
        // Any entity that is not a Device throws ClassCastException here, so nothing is sent.
        putDeviceInfo((Device) entity);
        params.put("mode", mode);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, ResultListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Package-private, so only classes of this package can report a result. Every non-null
     * listener hears it.
     */
    void notifyResult(boolean result) {
        for (Map.Entry<String, ResultListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result);
            }
        }
    }
}
