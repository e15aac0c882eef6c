package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the gateway for its network mode (request 0x101000e, reply 0x102000e). The link's
 * heartbeat is this request; the reply goes to the keyed listeners.
 */
public class NetModeSetter extends BaseCommandManager {

    public interface NetModeListener {
        void onNetModeSet(boolean success, String netMode, String ssid, String encrypt, String key,
                          String linkstatus, String ipaddr);
    }

    private static NetModeSetter instance;

    public static synchronized NetModeSetter getInstance() {
        if (instance == null) {
            instance = new NetModeSetter();
        }
        return instance;
    }

    private Map<String, NetModeSetter.NetModeListener> listeners = new HashMap<>();

    private NetModeSetter() {
        // Registered once, in the private constructor, so the reply handler exists from the first
        // getInstance call on.
        MessageDispatcher.getInstance().registerHandler(0x102000e, new NetModeResponseHandler(this));
    }

    /**
     * Sent when nothing has been written on the link for 100 s, so the gateway sees it is alive.
     */
    public void sendHeartbeat() {
        // Cleared so that the heartbeat carries only its command id, with no fields left from an
        // earlier setNetMode.
        params.clear();
        // The same command id as setNetMode, only without fields; its reply reaches the same
        // listeners, so they hear the mode at every heartbeat too.
        params.put("commandid", 0x101000e);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Sets the gateway's network mode (STA-WAN with the router's SSID, encryption and key, or
     * AP+ETH-LAN, or ETH-WAN); the reply reports the mode the gateway then runs, as the heartbeat's
     * does.
     */
    public void setNetMode(String netMode, String ssid, String encrypt, String key) {
        // Cleared so fields of a previous call are not resent.
        params.clear();
        params.put("commandid", 0x101000e);
        params.put("netmode", netMode);
        params.put("ssid", ssid);
        params.put("encrypt", encrypt);
        params.put("key", key);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A listener added with an existing key replaces the earlier one.
     */
    public void addListener(String key, NetModeSetter.NetModeListener listener) {
        listeners.put(key, listener);
    }

    /**
     * final, so no subclass can change which listeners are told.
     */
    final void notifyListeners(boolean success, String netMode, String ssid, String encrypt, String key,
                               String linkstatus, String ipaddr) {
        for (Map.Entry<String, NetModeSetter.NetModeListener> entry : listeners.entrySet()) {
            // put accepts null, so null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onNetModeSet(success, netMode, ssid, encrypt, key, linkstatus, ipaddr);
            }
        }
    }
}
