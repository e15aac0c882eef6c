/*
 * Singleton that sends a scene-to-group command and reports results to keyed listeners. Creating
 * it registers a SceneGroupUpdateHandler under code 76. sendSceneGroupCommand builds command 75
 * and lets one optional request listener see the call before it goes out, then sends and logs it.
 * notifyResult passes scene, group, message and failed device ids to each listener.
 */
package app.command;

import app.logging.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneGroupManager extends BaseCommandManager {
    private static SceneGroupManager instance = null;
    private Map<String, SceneGroupListener> listeners = new HashMap<>();
    /**
     * Only one request listener is held; setRequestListener replaces it, and null turns the
     * callback off.
     */
    private SceneGroupRequestListener requestListener;

    public static synchronized SceneGroupManager getInstance() {
        if (instance == null) {
            instance = new SceneGroupManager();
        }
        return instance;
    }

    private SceneGroupManager() {
        MessageDispatcher.getInstance().registerHandler(76,
                new SceneGroupUpdateHandler(this));
    }

    public interface SceneGroupRequestListener {
        void onBeforeSend(int sceneId, int groupId, boolean retry, String msgId);
    }

    public interface SceneGroupListener {
        void onResult(boolean result, String sceneId, String sceneName, String groupId, String groupName, String msg,
                      List<String> failDevIds);
    }

    public void sendSceneGroupCommand(int sceneId, int groupId, boolean retry, String msgId) {
        params.clear();
        params.put("commandid", 75);
        params.put("sceneid", sceneId);
        params.put("groupid", groupId);
        // The boolean is sent as an int: true sends retry 1 and false sends 0.
        if (retry) {
            params.put("retry", 1);
        } else {
            params.put("retry", 0);
        }
        params.put("tokenid", msgId);
        // Called after params are complete but before sending, so the listener sees the same ids,
        // retry flag and token id that go out.
        if (requestListener != null) {
            requestListener.onBeforeSend(sceneId, groupId, retry, msgId);
        }
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, SceneGroupListener listener) {
        listeners.put(key, listener);
    }

    public void notifyResult(boolean result, String sceneId, String sceneName, String groupId, String groupName,
                             String msg, List<String> failDevIds) {
        for (Map.Entry<String, SceneGroupListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, sceneId, sceneName, groupId, groupName, msg,
                        failDevIds);
            }
        }
    }

    public void setRequestListener(SceneGroupRequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
