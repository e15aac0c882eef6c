/*
 * Requests the gateway's scene list and tells listeners kept under string keys whether the sync
 * worked. The constructor registers SceneListHandler for 264 with this instance, and that handler
 * rebuilds the store's scenes before calling notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that syncs the list of scenes the gateway holds, command 263; the reply arrives as 264
 * and refills DeviceStore.statesByKey.
 */
public class SceneCmd extends BaseCommandManager {
    private static SceneCmd instance;
    private Map<String, SceneListListener> listeners = new HashMap<>();

    public static SceneCmd getInstance(){
        // Creation happens under the class lock, so only one instance is built and the 264 handler
        // is registered once.
        synchronized (SceneCmd.class){
            if(instance == null){
                instance = new SceneCmd();
            }
        }
        return instance;
    }

    private SceneCmd() {
        MessageDispatcher.getInstance().registerHandler(264, new SceneListHandler(this));
    }

    public void requestScenes() {
        // Clearing params leaves only the command id in the request.
        params.clear();
        params.put("commandid", 263);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, SceneListListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success) {
        for (Map.Entry<String, SceneListListener> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onResult(success);
            }
        }
    }

    public interface SceneListListener {
        void onResult(boolean success);
    }
}
