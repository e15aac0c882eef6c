package com.evleren.SmartHome.localLan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the Wi-Fi broadcasts for LanScanner: the signal level goes to the keyed level
 * listeners (0 to 4), connection changes and scan results to LanScanner.
 */
public class WifiChangeBroadcastReceiver extends BroadcastReceiver {

    public interface LevelListener {
        void onLevelChanged(int level);
    }

    /**
     * Static, so the listeners stay registered while LanScanner stops and restarts the receiver.
     */
    private static Map<String, LevelListener> levelListeners = new HashMap<String, LevelListener>();

    /**
     * A listener registered under an existing key replaces the earlier one.
     */
    public static void register(String key, LevelListener listener) {
        levelListeners.put(key, listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // Five levels give 0 to 4; a missing extra counts as -200 dBm, which gives level 0.
            int level = WifiManager.calculateSignalLevel(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200), 5);
            for (Map.Entry<String, LevelListener> entry : levelListeners.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onLevelChanged(level);
                }
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            LanScanner.getInstance().notifyScanResults();
        } else {
            // Wi-Fi and network state broadcasts both end here; LanScanner drops those that leave
            // the connection unchanged.
            LanScanner.getInstance().updateWifiState();
        }
    }
}
