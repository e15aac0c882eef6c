/*
 * Relays green power join reports to registered listeners. It sends no request. Its single
 * instance registers GreenPowerJoinResponseHandler for message 32777 when created. notifyListeners
 * is package-visible so handlers in this package can deliver results.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.entity.BaseEntity2;

public class GreenPowerJoinManager extends BaseCommandManager {

    public interface GreenPowerJoinListener {
        void onGreenPowerJoined(String repeaterId, ArrayList<BaseEntity2> newJoinedGreenPowers);
    }

    private static GreenPowerJoinManager instance;
    /**
     * Keyed by a caller-chosen string; putting an existing key replaces the previous listener.
     */
    private Map<String, GreenPowerJoinListener> listeners = new HashMap<>();

    public static synchronized GreenPowerJoinManager getInstance() {
        if (instance == null) instance = new GreenPowerJoinManager();
        return instance;
    }

    private GreenPowerJoinManager() {
        MessageDispatcher.getInstance().registerHandler(32777, new GreenPowerJoinResponseHandler(this));
    }

    public void addListener(String key, GreenPowerJoinListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Every non-null listener gets the same list instance.
     */
    void notifyListeners(String repeaterId, ArrayList<BaseEntity2> newJoinedGreenPowers) {
        for(Map.Entry e : listeners.entrySet()) {
            if(e.getValue() != null) ((GreenPowerJoinListener) e.getValue()).onGreenPowerJoined(repeaterId, newJoinedGreenPowers);
        }
    }
}
