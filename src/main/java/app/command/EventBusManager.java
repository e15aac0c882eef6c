package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the screens that show devices that a page of the device list has been stored.
 */
public class EventBusManager {
    private static EventBusManager instance;
    private Map<String, RefreshListener> listeners = new HashMap<>();

    /**
     * finished is true on the last page of a sync.
     */
    public interface RefreshListener {
        void onRefresh(boolean success, String msg, boolean finished);
    }

    /**
     * synchronized, so threads that call it first at the same time get one instance.
     */
    public static synchronized EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }
        return instance;
    }

    /**
     * A repeated key replaces the earlier listener.
     */
    public void addListener(String key, RefreshListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Listeners with a null value are skipped, and the calling order follows the HashMap, not the
     * order of adding.
     */
    public void notifyListeners(boolean success, String msg, boolean finished) {
        for (Map.Entry<String, RefreshListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onRefresh(success, msg, finished);
            }
        }
    }
}
