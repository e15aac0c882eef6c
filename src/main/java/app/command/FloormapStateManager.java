/*
 * Keeps a keyed map of StateListener, an interface with no methods. No handler is registered and
 * no call reaches the listeners, so addListener only records them.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the floor-map screen's state listeners.
 */
public class FloormapStateManager extends BaseCommandManager {
    private static FloormapStateManager instance;
    private Map<String, StateListener> listeners = new HashMap<>();

    public static synchronized FloormapStateManager getInstance() {
        if (instance == null) {
            instance = new FloormapStateManager();
        }
        return instance;
    }

    public void addListener(String key, StateListener listener) {
        listeners.put(key, listener);
    }

    public interface StateListener {
    }
}
