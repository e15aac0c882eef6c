package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners the dashboard registers to recount the scenes when a scene operation completes.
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

    public void addListener(String key, CompleteListener listener) {
        listeners.put(key, listener);
    }
}
