package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners the dashboard and the floor map's scenes drawer register to show the scenes again
 * when the scene list has changed (SceneListHandler tells them).
 */
public class SystemInfoManager extends BaseCommandManager {
    private static SystemInfoManager instance;
    private Map<String, CompleteListener> listeners = new HashMap<>();

    public interface CompleteListener {
        void onComplete(boolean result, String msg);
    }

    public static synchronized SystemInfoManager getInstance() {
        if (instance == null) {
            instance = new SystemInfoManager();
        }
        return instance;
    }

    /**
     * A listener under an existing key replaces the old one, so one key holds one listener.
     */
    public void addListener(String key, CompleteListener listener) {
        listeners.put(key, listener);
    }

    /**
     * The map is a HashMap, so listeners are told in no set order; null entries are skipped.
     */
    void notifyListeners(boolean result, String msg) {
        for (Map.Entry<String, CompleteListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onComplete(result, msg);
            }
        }
    }
}
