/*
 * Sends a named operation for a scene and reports replies to listeners kept under string keys,
 * with the scene id. The constructor registers SceneOperationResponseHandler for 52 with this
 * instance, so that handler can call notifyResult.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that runs an operation on a scene, command 51 {sceneid, op: "recall", "pause" or
 * "resume"}; replies arrive as 52.
 */
public class SceneOperationNotifier extends BaseCommandManager {
    private static SceneOperationNotifier instance;
    private Map<String, ResultListener> listeners = new HashMap<>();

    public static synchronized SceneOperationNotifier getInstance() {
        if (instance == null) {
            instance = new SceneOperationNotifier();
        }
        return instance;
    }

    private SceneOperationNotifier() {
        MessageDispatcher.getInstance().registerHandler(52, new SceneOperationResponseHandler(this));
    }

    public void sendOperation(String sceneId, String op) {
        params.clear();
        params.put("commandid", 51);
        // A non-decimal sceneId throws NumberFormatException here, before anything is sent.
        params.put("sceneid", Integer.valueOf(sceneId));
        // The op string is sent exactly as given; nothing here checks it against the allowed
        // operations.
        params.put("op", op);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, ResultListener listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    public void notifyResult(boolean success, String sceneId) {
        for (Map.Entry<String, ResultListener> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, sceneId);
            }
        }
    }

    public interface ResultListener {
        void onResult(boolean success, String sceneId);
    }
}
