/*
 * Sends a channel change and relays the channel named in the reply to listeners kept by key. The
 * handler for reply 58 is a lambda registered once in the private constructor.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves the gateway's Zigbee network to another channel (57 {channel}, reply 58 {channel}).
 */
public class ChannelSetter extends BaseCommandManager {
    private static ChannelSetter instance;
    private Map<String, OnChannelSetListener> listeners = new HashMap<>();

    public interface OnChannelSetListener {
        void onChannelSet(boolean success, int channel);
    }

    public static synchronized ChannelSetter getInstance() {
        if (instance == null) {
            instance = new ChannelSetter();
        }
        return instance;
    }

    private ChannelSetter() {
        // Listeners receive the channel the reply names, not the one requested. A reply without
        // "channel" makes getInt throw a JSONException before any listener runs.
        MessageDispatcher.getInstance().registerHandler(58,
                (context, success, json) -> notifyListeners(success, json.getInt("channel")));
    }

    public void setChannel(int channel) {
        params.clear();
        params.put("commandid", 57);
        params.put("channel", channel);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, OnChannelSetListener listener) {
        // A second listener under the same key replaces the first.
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, int channel) {
        for (Map.Entry<String, OnChannelSetListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onChannelSet(success, channel);
            }
        }
    }
}
