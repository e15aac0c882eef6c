/*
 * Singleton that sets area levels. Its constructor registers AreaLevelHandler for reply 26.
 * setLevel sends command 25 through the shared params. notifyListeners passes results to every
 * keyed Listener, with the area id as a string.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Singleton that reports area level changes; the replies (26) go to AreaLevelHandler.
 */
public class GroupLevelManager extends BaseCommandManager {
    private static GroupLevelManager instance;
    private Map<String, Listener> listeners = new HashMap<>();

    public static synchronized GroupLevelManager getInstance() {
        if (instance == null) {
            instance = new GroupLevelManager();
        }
        return instance;
    }

    private GroupLevelManager() {
        // The handler for 26 exists only after getInstance has been called once.
        MessageDispatcher.getInstance().registerHandler(26, new AreaLevelHandler(this));
    }

    /**
     * Sets an area's level, 0 to 255 (25 {groupid, color{L}}).
     */
    public void setLevel(int groupId, int level) {
        // params is shared, so it is cleared before each request.
        params.clear();
        params.put("commandid", 25);
        params.put("groupid", groupId);
        // The level goes in a nested object, so 128 is sent as "color":{"L":128]. Nothing checks
        // the 0 to 255 range here.
        params.put("color", new JSONObject(Collections.singletonMap("L", level)));
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId, int level, String msg) {
        for (Map.Entry<String, Listener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, groupId, level, msg);
            }
        }
    }

    public interface Listener {
        void onResult(boolean success, String groupId, int level, String msg);
    }
}
