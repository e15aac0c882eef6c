/*
 * Singleton that reads an endpoint's attributes. Its constructor registers
 * EndpointAttributeHandler for reply 90. readAttributes fills the inherited params and sends
 * command 89. The handler stores the reply and calls back notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.devicelist.Device;

/**
 * Reads the attributes of one device endpoint (89); the reply (90) is stored on the Device and
 * handed to the listeners.
 */
public class EndpointManager extends BaseRequest {
    private static EndpointManager instance;
    private Map<String, EndpointListener> listeners = new HashMap<>();

    public interface EndpointListener {
        void onEndpointUpdated(boolean success, Device endpoint);
    }

    public static synchronized EndpointManager getInstance() {
        if (instance == null) {
            instance = new EndpointManager();
        }
        return instance;
    }

    private EndpointManager() {
        // The handler for 90 exists only once getInstance has run, so reading through this class
        // also installs it.
        MessageDispatcher.getInstance().registerHandler(90, new EndpointAttributeHandler(this));
    }

    public void readAttributes(Device device) {
        // params is reused by every request, so keys left from an earlier request are dropped
        // first.
        params.clear();
        params.put("commandid", 89);
        putDeviceInfo(device);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A repeated key replaces the earlier listener.
     */
    public void addListener(String key, EndpointListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, Device endpoint) {
        for (Map.Entry<String, EndpointListener> e : listeners.entrySet()) {
            // Keys added with a null listener are kept in the map but skipped here.
            if (e.getValue() != null) {
                e.getValue().onEndpointUpdated(success, endpoint);
            }
        }
    }
}
