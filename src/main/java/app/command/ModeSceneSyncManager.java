/*
 * Singleton that requests a page of mode scenes and reports the outcome to keyed listeners.
 * Creating it registers a ModeSceneSyncResponseHandler under code 152. syncModeScenes sends
 * command 151 with startid and count.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class ModeSceneSyncManager extends BaseCommandManager {
    private static ModeSceneSyncManager instance = null;
    private Map<String, ModeSceneSyncListener> listeners = new HashMap<>();

    public static synchronized ModeSceneSyncManager getInstance() {
        if (instance == null) {
            instance = new ModeSceneSyncManager();
        }
        return instance;
    }

    private ModeSceneSyncManager() {
        MessageDispatcher.getInstance().registerHandler(152,
                new ModeSceneSyncResponseHandler(this));
    }

    public interface ModeSceneSyncListener {
        void onResult(boolean result, String msg);
    }

    public void syncModeScenes(int startId, int count) {
        params.clear();
        params.put("commandid", 151);
        params.put("startid", startId);
        // count is sent as given, with no range check here.
        params.put("count", count);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, ModeSceneSyncListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Calls each non-null listener in HashMap order, which is not fixed; a repeated key in
     * addListener replaces the earlier listener.
     */
    public void notifyResult(boolean result, String msg) {
        for (Map.Entry<String, ModeSceneSyncListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, msg);
            }
        }
    }
}
