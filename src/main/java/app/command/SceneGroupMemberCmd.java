package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks which members of one of a scene's areas the scene holds (0x101000a {sceneid, groupid,
 * type}); the reply 0x102000a {sceneid, groupid, list[deviceid, epid]} fills the scene's member
 * set for that area. The scene membership sync asks with type 1, storing a scene in an area with
 * type 2. Listeners get the result with the type the reply carries, else the type asked with.
 */
public class SceneGroupMemberCmd extends BaseCommandManager {
    private static SceneGroupMemberCmd instance;
    private Map<String, RelationListener> listeners = new HashMap<>();
    final Map<String, Integer> requestedTypes = new HashMap<>();

    public interface RelationListener {
        void onRelationResult(boolean success, String sceneId, String groupId, int operation);
    }

    public static synchronized SceneGroupMemberCmd getInstance() {
        if (instance == null) {
            instance = new SceneGroupMemberCmd();
        }
        return instance;
    }

    private SceneGroupMemberCmd() {
        MessageDispatcher.getInstance().registerHandler(0x102000a, new SceneGroupMemberHandler(this));
    }

    /**
     * The ids must be decimal strings, or Integer.valueOf throws before anything is sent.
     */
    public void requestGroupMembers(String sceneId, String groupId, int type) {
        params.clear();
        params.put("commandid", 0x101000a);
        params.put("sceneid", Integer.valueOf(sceneId));
        params.put("groupid", Integer.valueOf(groupId));
        params.put("type", type);
        requestedTypes.put(sceneId + "-" + groupId, type);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A null listener clears the key.
     */
    public void addListener(String key, RelationListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String sceneId, String groupId, int operation) {
        for (Map.Entry<String, RelationListener> e : new HashMap<>(listeners).entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onRelationResult(success, sceneId, groupId, operation);
            }
        }
    }
}
