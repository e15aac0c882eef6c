/*
 * Singleton whose constructor registers GroupCancelHandler for reply 214. cancelGroup sends 213
 * through the shared params. The handler hands the area id back as a string to notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;

/**
 * Singleton that asks the gateway to apply an area's changed members and plans, command 213; the
 * reply arrives as 214.
 */
public class GroupCancelNotifier extends BaseCommandManager {
    private static GroupCancelNotifier instance;
    private Map<String, CancelListener> listeners = new HashMap<>();

    public static synchronized GroupCancelNotifier getInstance() {
        if (instance == null) {
            instance = new GroupCancelNotifier();
        }
        return instance;
    }

    private GroupCancelNotifier() {
        MessageDispatcher.getInstance().registerHandler(214, new GroupCancelHandler(this));
    }

    /**
     * groupId must be a decimal integer.
     */
    public void cancelGroup(String groupId) {
        params.clear();
        params.put("commandid", 213);
        // A non-decimal id makes Integer.valueOf throw NumberFormatException, so nothing is sent;
        // "12" is sent as the number 12.
        params.put("groupid", Integer.valueOf(groupId));
        MessageDispatcher.getInstance().send(params);
        // Logs the JSON of params after sending, so the log shows the request as sent.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, CancelListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String groupId) {
        for (Map.Entry<String, CancelListener> entry : listeners.entrySet()) {
            // Null listeners are skipped; a repeated key has already replaced the earlier one in
            // the map.
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, groupId);
            }
        }
    }

    public interface CancelListener {
        void onResult(boolean success, String groupId);
    }
}
