package app.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sets how long a device waits between its reports (79 {deviceid, delay} in seconds, reply 80 with
 * the same fields).
 */
public class IntervalManager extends BaseCommandManager {
    private static IntervalManager instance;
    private List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onResult(boolean success, String deviceId, int delay);
    }

    public static synchronized IntervalManager getInstance() {
        if (instance == null) {
            instance = new IntervalManager();
        }
        return instance;
    }

    private IntervalManager() {
        MessageDispatcher.getInstance().registerHandler(80,
                (context, success, json) -> notifyListeners(success, "" + json.getInt("deviceid"), json.getInt("delay")));
    }

    public void setDelay(String deviceId, int seconds) {
        params.clear();
        params.put("commandid", 79);
        params.put("deviceid", Integer.valueOf(deviceId));
        params.put("delay", seconds);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Listeners have no key: one of the same class replaces the earlier one.
     */
    public void addListener(Listener listener) {
        for (Iterator<Listener> it = listeners.iterator(); it.hasNext(); ) {
            if (it.next().getClass() == listener.getClass()) it.remove();
        }
        listeners.add(listener);
    }

    void notifyListeners(boolean success, String deviceId, int delay) {
        for (Listener l : listeners) {
            l.onResult(success, deviceId, delay);
        }
    }
}
