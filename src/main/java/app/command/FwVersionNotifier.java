/*
 * Singleton that routes firmware version reports to registered listeners. Its constructor
 * registers a FwVersionHandler with MessageDispatcher, and that handler updates the device store
 * before it calls notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class FwVersionNotifier extends BaseCommandManager {

    public interface FwVersionListener {
        void onResult(boolean success, String sensorid, String fw);
    }

    /**
     * One listener per requester key; adding with an existing key replaces the old listener.
     */
    private Map<String, FwVersionListener> listeners = new HashMap<>();

    private static FwVersionNotifier instance;

    public static synchronized FwVersionNotifier getInstance() {
        if(instance == null) {
            instance = new FwVersionNotifier();
        }
        return instance;
    }

    private FwVersionNotifier() {
        MessageDispatcher.getInstance().registerHandler(
                33751048,
                new FwVersionHandler(this));
    }

    public void addListener(String requester, FwVersionListener listener) {
        listeners.put(requester, listener);
    }

    /**
     * Calls every non-null listener in the map's iteration order, which a HashMap does not define.
     */
    void notifyListeners(boolean success, String controllerid, String fwversion) {
        Set<Entry<String, FwVersionListener>> set = listeners.entrySet();
        for (Iterator<Entry<String, FwVersionListener>> it = set.iterator(); it
                .hasNext();) {
            Entry<String, FwVersionListener> entry = it.next();
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, controllerid, fwversion);
            }

        }
    }




}
