/*
 * Singleton that asks for a scene to be removed from a group and reports the outcome to keyed
 * listeners. Creating it registers a SceneRemoveResponseHandler under code 284, and removeScene
 * sends command 283.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class SceneRemoveManager extends BaseCommandManager {
    private static SceneRemoveManager instance = null;
    private Map<String, SceneRemoveListener> listeners = new HashMap<>();

    public interface SceneRemoveListener {
        void onResult(boolean result, String sceneId, String sceneName);
    }

    public static synchronized SceneRemoveManager getInstance() {
        if (instance == null) {
            instance = new SceneRemoveManager();
        }
        return instance;
    }

    private SceneRemoveManager() {
        MessageDispatcher.getInstance().registerHandler(284,
                new SceneRemoveResponseHandler(this));
    }

    /**
     * Both ids must be numeric strings; otherwise Integer.valueOf throws NumberFormatException and
     * nothing is sent.
     */
    public void removeScene(String sceneId, String groupId) {
        params.clear();
        params.put("commandid", 283);
        params.put("sceneid", Integer.valueOf(sceneId));
        params.put("groupid", Integer.valueOf(groupId));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, SceneRemoveListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Package-private, so only classes in app.command can fire it; null listeners are skipped.
     */
    void notifyResult(boolean result, String sceneId, String sceneName) {
        for (Map.Entry<String, SceneRemoveListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, sceneId, sceneName);
            }
        }
    }
}
