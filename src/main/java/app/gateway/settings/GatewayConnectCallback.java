package app.gateway.settings;

import com.evleren.SmartHome.localLan.LanScanner;
import com.evleren.SmartHome.release.R;

/**
 * Tells in the access point list's title when this device's Wi-Fi goes off.
 */
class GatewayConnectCallback implements LanScanner.WifiStateCallback {
    final WifiScanDialog owner;

    GatewayConnectCallback(WifiScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onWifiStateChanged(boolean bConnected) {
        // Only a lost connection with Wi-Fi switched off changes the title. This callback never
        // sets the title back on reconnect.
        if (!bConnected && !LanScanner.getInstance().isWifiEnabled()) {
            owner.titleView.setText(owner.context.getResources().getString(R.string.wifi_is_not_enable));
        }
    }
}
