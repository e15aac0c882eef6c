/*
 * Sends area on/off commands and relays their results. sendOnOff fills the shared params and sends
 * command 23. The handler that the private constructor registers for 24 updates the store and
 * calls notifyListeners. Listeners are kept by key, so adding one under a key already in use
 * replaces the earlier one.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;

/**
 * Singleton that switches an area on or off, command 23; the reply arrives as 24.
 */
public class GroupOnoffManager extends BaseCommandManager {
    private static GroupOnoffManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public static synchronized GroupOnoffManager getInstance() {
        if (instance == null) {
            instance = new GroupOnoffManager();
        }
        return instance;
    }

    private GroupOnoffManager() {
        // The handler is registered only when the singleton is first built, so 24 replies reach
        // these listeners only after getInstance has run once.
        MessageDispatcher.getInstance().registerHandler(24, new GroupOnoffHandler(this));
    }

    /**
     * onoff is 1 for on and 0 for off.
     */
    public void sendOnOff(int groupId, int onoff) {
        // params is reused between commands, so it is cleared first to drop fields left from an
        // earlier send.
        params.clear();
        params.put("commandid", 23);
        params.put("groupid", groupId);
        params.put("onoff", onoff);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId, boolean onoff, String msg) {
        for (Map.Entry<String, Listener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, groupId, onoff, msg);
            }
        }
    }

    public interface Listener {
        void onResult(boolean success, String groupId, boolean onoff, String msg);
    }
}
