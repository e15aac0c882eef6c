/*
 * Click handler that selects one discovered gateway. It records the gateway's name on the
 * activity, persists its IP address, and marks the activity as connecting with the admin login
 * state. It then sends empty message 18 to the network service handler.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;

import com.evleren.SmartHome.localLan.DeviceInfo;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.utils.PreferenceStore;

class ConnectClickListener implements View.OnClickListener {
    final GatewayActivity activity;
    final DeviceInfo gateway;

    ConnectClickListener(GatewayActivity a_, DeviceInfo c_) {
        activity = a_;
        gateway = c_;
    }

    @Override
    public void onClick(View v) {
        activity.gatewayName = gateway.getName();

        // The IP preference is written before the service message is sent.
        PreferenceStore.getInstance().putString(MyApplication.getAppContext(),
                PreferenceStore.gatewayIpAddrKey, gateway.getIp());
        activity.connecting = true;
        LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
        NetCommunication.getInstance().getServiceHandler().sendEmptyMessage(18);
    }
}
