package com.evleren.SmartHome.localLan;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi through the framework's WifiManager: whether it is on and connected, the
 * network it is on, and access point scans. Connection changes go to the keyed state callbacks,
 * scan results to the scan listener; both arrive through WifiChangeBroadcastReceiver.
 */
public class LanScanner {

    private static LanScanner instance;

    public interface WifiStateCallback {
        void onWifiStateChanged(boolean bConnected);
    }

    public interface OnScanResultListener {
        void onScanResult(List<ScanResult> scanResults);
    }

    private Context context;
    private WifiManager wifiManager;
    private WifiChangeBroadcastReceiver receiver;
    private boolean wifiConnected;
    private Map<String, WifiStateCallback> wifiStateCallbacks = new HashMap<String, WifiStateCallback>();
    private OnScanResultListener onScanResultListener;

    /**
     * Synchronized so two threads cannot create two instances; init must still run before the
     * Wi-Fi methods, which use wifiManager.
     */
    public static synchronized LanScanner getInstance() {
        if (instance == null) {
            instance = new LanScanner();
        }
        return instance;
    }

    private LanScanner() {
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no screen; the receiver is
        // registered on it as well.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // The state at init is the baseline: callbacks hear only later changes, never the starting
        // state.
        wifiConnected = isWifiConnected();
    }

    /**
     * Starts listening to the Wi-Fi broadcasts; a second start while listening does nothing.
     */
    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Needs init first, since context is null until then.
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (receiver != null) {
            // Cleared so start can register again; stop without a start does nothing.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    private boolean isWifiConnected() {
        WifiInfo info = getWifiInfo();
        // A network id of -1 means no network is connected even when Wi-Fi is on.
        return isWifiEnabled() && info != null && info.getNetworkId() != -1;
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        onScanResultListener = listener;
    }

    /**
     * A callback added under an existing key replaces the earlier one.
     */
    public void addWifiStateCallback(String key, WifiStateCallback callback) {
        wifiStateCallbacks.put(key, callback);
    }

    /**
     * Reads the connection again and tells the callbacks when it has changed since the last read.
     */
    public void updateWifiState() {
        boolean connected = isWifiConnected();
        if (connected == wifiConnected) {
            return;
        }
        wifiConnected = connected;
        // Callbacks run on the thread that calls this; from the receiver that is the main thread.
        for (Map.Entry<String, WifiStateCallback> entry : wifiStateCallbacks.entrySet()) {
            // A key stored with null stays in the map but is skipped.
            if (entry.getValue() != null) {
                entry.getValue().onWifiStateChanged(connected);
            }
        }
    }

    void notifyScanResults() {
        if (onScanResultListener != null) {
            // Results are read again from the manager, not taken from the broadcast.
            onScanResultListener.onScanResult(getScanResults());
        }
    }
}
