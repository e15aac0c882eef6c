/*
 * Singleton that sends command 55 to remove a group from a scene, and registers
 * RemoveGroupFromSceneHandler for reply 56 on first use. There are two kinds of listener. A single
 * RemoveGroupListener is told before each request is sent. Tagged RemoveGroupResultListeners
 * receive the reply's outcome with the scene, the group and the failedPs list.
 */
package app.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.AppLogger;

public class TriggerManager extends BaseCommandManager {
    private static TriggerManager instance;

    public static synchronized TriggerManager getInstance() {
        if (instance == null)
            instance = new TriggerManager();

        return instance;
    }

    private TriggerManager() {
        MessageDispatcher.getInstance().registerHandler(56, new RemoveGroupFromSceneHandler(this));
    }

    public void removeGroupFromScene(int sceneId, int groupId, boolean revertChanges, String removeId) {
        params.clear();
        params.put("commandid", 55);
        params.put("sceneid", sceneId);
        params.put("groupid", groupId);
        if (revertChanges)
            params.put("retry", 1);
        else params.put("retry", 0);

        // The single listener hears of the removal before the request goes out, so it is told even
        // if no reply arrives. removeId is passed only to this listener and is not put in the
        // request.
        if (listener != null) {
            listener.onRemove(sceneId, groupId, revertChanges, removeId);
        }

        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    /**
     * Only one RemoveGroupListener is held: setListener replaces the previous one, and null turns
     * the early notice off.
     */
    private RemoveGroupListener listener;
    public void setListener(RemoveGroupListener listener) {
        this.listener = listener;
    }

    private Map<String, RemoveGroupResultListener> listeners = new HashMap<String, RemoveGroupResultListener>();
    public void addListener(String tag, RemoveGroupResultListener listener) {
        listeners.put(tag, listener);
    }

    /**
     * removeId reaches the result listeners as the msg parameter of onRemoveResult.
     */
    public void notifyListeners(boolean success, String sceneId, String sceneName, String groupId, String groupName, String removeId, List<String> failedPs) {
        for (Map.Entry<String, RemoveGroupResultListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onRemoveResult(success, sceneId, sceneName, groupId, groupName, removeId, failedPs);
        }
    }

    public interface RemoveGroupListener {
        public abstract void onRemove(int sceneId, int groupId, boolean revertChanges, String removeId);
    }

    public interface RemoveGroupResultListener {
        public abstract void onRemoveResult(boolean success, String sceneId, String sceneName, String groupId, String groupName, String msg, List<String> failedPs);
    }
}
