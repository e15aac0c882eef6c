/*
 * Forwards LanScanner's Wi-Fi state callback to NetCommunication, passing each connected or
 * disconnected report straight to the service's onWifiStateChanged.
 */
package com.evleren.SmartHome.localLan;

class WifiStateForwarder implements LanScanner.WifiStateCallback{
    final NetCommunication service;

    WifiStateForwarder(NetCommunication service) {
        this.service = service;
    }

    @Override
    public void onWifiStateChanged(boolean bConnected) {
        service.onWifiStateChanged(bConnected);
    }
}
