/*
 * Requests the gateway's floor plan list and tells listeners kept under string keys whether it
 * worked. The constructor registers FloormapListHandler for 172 with this instance, so that
 * handler can call notifyListeners after refilling the store.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that syncs the list of floor plans the gateway holds, command 171; the reply arrives as
 * 172 and refills DeviceStore.floorsById.
 */
public class SceneManager2 extends BaseCommandManager {
    private static SceneManager2 instance;
    private Map<String, Callback> listeners = new HashMap<>();

    public static synchronized SceneManager2 getInstance() {
        if (instance == null) {
            instance = new SceneManager2();
        }
        return instance;
    }

    private SceneManager2() {
        MessageDispatcher.getInstance().registerHandler(172, new FloormapListHandler(this));
    }

    public void refresh() {
        // Clearing params leaves only the command id in the request.
        params.clear();
        params.put("commandid", 171);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Callback listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success) {
        for (Map.Entry<String, Callback> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onResult(success);
            }
        }
    }

    public interface Callback {
        void onResult(boolean success);
    }
}
