/*
 * Opens the gateway TCP connection and is run on its own thread by connectTcp. It reads the saved
 * gateway IP from preferences, falling back to NetCommunication's default IP. It then asks the
 * Netty client to connect to that IP on the default port, with the service singleton as listener.
 */
package com.evleren.SmartHome.localLan;

import com.evleren.SmartHome.utils.PreferenceStore;

class GatewayConnectTask implements Runnable {
    final NetCommunication service;

    GatewayConnectTask(NetCommunication service) {
        this.service = service;
    }

    @Override
    public void run() {
        String gatewayIp=PreferenceStore.getInstance().getString(
                service.getApplicationContext(),
                PreferenceStore.gatewayIpAddrKey,
                NetCommunication.defaultGatewayIp
        );
        NettyClient.getInstance().connect2(NetCommunication.getInstance(),gatewayIp, NetCommunication.defaultPort);
    }
}
