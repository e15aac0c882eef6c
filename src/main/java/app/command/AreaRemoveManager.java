/*
 * Removes an area by its group id and hands the gateway's answer to listeners kept by key. The
 * private constructor registers AreaRemoveHandler for reply 40 with this instance. Through it the
 * handler reaches notifyListeners with the group's id, name and a message.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;

/**
 * Singleton that removes an area, command 39; the reply (40) goes to AreaRemoveHandler.
 */
public class AreaRemoveManager extends BaseCommandManager {
    private static AreaRemoveManager instance;
    private Map<String, Callback> listeners = new HashMap<>();

    public static synchronized AreaRemoveManager getInstance() {
        if (instance == null) {
            instance = new AreaRemoveManager();
        }
        return instance;
    }

    private AreaRemoveManager() {
        MessageDispatcher.getInstance().registerHandler(40, new AreaRemoveHandler(this));
    }

    public void removeGroup(int groupId) {
        params.clear();
        params.put("commandid", 39);
        params.put("groupid", groupId);
        MessageDispatcher.getInstance().send(params);
        // The request is logged after sending, from toJson over the same params.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, Callback listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners are skipped, and the HashMap gives no fixed order among the others.
     */
    public void notifyListeners(boolean success, String groupId, String groupName, String msg) {
        for (Map.Entry<String, Callback> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onGroupDeleted(success, groupId, groupName, msg);
            }
        }
    }

    public interface Callback {
        void onGroupDeleted(boolean success, String groupId, String groupName, String msg);
    }
}
