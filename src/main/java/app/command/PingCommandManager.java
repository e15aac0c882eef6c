/*
 * Sends ping requests and relays their replies. sendPing fills the shared params and sends 65. The
 * handler for 66, registered once when the singleton is built, turns each reply into a route list
 * and calls every non-null keyed listener. One request can bring several replies, which the index
 * tells apart.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Pings a device through the gateway (65 {deviceid, count, interval, timeout}); the gateway answers
 * each ping with 66 {deviceid, index, time, rt_list[hops]}.
 */
public class PingCommandManager extends BaseCommandManager {
    private static PingCommandManager instance;
    private Map<String, PingListener> listeners = new HashMap<>();

    public interface PingListener {
        void onPing(boolean success, String deviceId, int index, int time, List<String> routes);
    }

    public static synchronized PingCommandManager getInstance() {
        if (instance == null) {
            instance = new PingCommandManager();
        }
        return instance;
    }

    private PingCommandManager() {
        MessageDispatcher.getInstance().registerHandler(66, (context, success, json) -> {
            List<String> routes = new ArrayList<>();
            // rt_list is optional: when it is absent the loop runs zero times, so listeners get an
            // empty list rather than null.
            JSONArray hops = json.optJSONArray("rt_list");
            for (int i = 0; hops != null && i < hops.length(); i++) {
                routes.add(hops.getString(i));
            }
            // deviceid and index are required and throw JSONException if missing, while time falls
            // back to 0.
            notifyListeners(success, "" + json.getInt("deviceid"), json.getInt("index"), json.optInt("time"), routes);
        });
    }

    /**
     * interval and timeout are in milliseconds.
     */
    public void sendPing(String deviceId, int count, int interval, int timeout) {
        params.clear();
        params.put("commandid", 65);
        // deviceId must hold a decimal integer, otherwise Integer.valueOf throws
        // NumberFormatException before anything is sent; params is already cleared by then.
        params.put("deviceid", Integer.valueOf(deviceId));
        params.put("count", count);
        params.put("interval", interval);
        params.put("timeout", timeout);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, PingListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String deviceId, int index, int time, List<String> routes) {
        for (Map.Entry<String, PingListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onPing(success, deviceId, index, time, routes);
            }
        }
    }
}
