/*
 * Singleton that asks for a floor map's details with command 187. On first use it registers
 * FloormapAppDetailsHandler for the reply command 188. The handler reports back through
 * notifyListeners, which calls every non-null listener registered by tag.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class FloormapAppDetailsRequester extends BaseCommandManager {
    private static FloormapAppDetailsRequester instance;

    public static synchronized FloormapAppDetailsRequester getInstance() {
        if (instance == null)
            instance = new FloormapAppDetailsRequester();

        return instance;
    }

    private FloormapAppDetailsRequester() {
        MessageDispatcher.getInstance().registerHandler(188, new FloormapAppDetailsHandler(this));
    }

    public void requestDetails(int mapAppId) {
        // params is shared state from BaseCommandManager, so it is cleared before each request to
        // drop fields left from an earlier one.
        params.clear();
        params.put("commandid", 187);
        params.put("mapappid", mapAppId);
        MessageDispatcher.getInstance().send(params);
    }

    private Map<String, FloormapDetailsListener> listeners = new HashMap<String, FloormapDetailsListener>();
    public void addListener(String tag, FloormapDetailsListener listener) {
        // A second listener added with the same tag replaces the first.
        listeners.put(tag, listener);
    }
    public void notifyListeners(boolean success) {
        for (Map.Entry<String, FloormapDetailsListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onResult(success);
        }
    }

    public interface FloormapDetailsListener {
        public abstract void onResult(boolean success);
    }

}
