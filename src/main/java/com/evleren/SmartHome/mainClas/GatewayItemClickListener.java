/*
 * On a tap in the gateway list, stores the chosen gateway's name in the fragment and its IP under
 * the gateway IP preference key. It then marks the fragment loaded, sets admin login state and
 * sends message 18 to the network service handler.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.AdapterView;

import com.evleren.SmartHome.localLan.DeviceInfo;
import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.utils.PreferenceStore;

class GatewayItemClickListener implements AdapterView.OnItemClickListener {
    final GatewayFragment outer;

    GatewayItemClickListener(GatewayFragment gatewayFragment) {
        this.outer = gatewayFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceInfo host = outer.adapter.getGatewayItem(position);

        outer.lastGatewayName = host.getName();

        PreferenceStore.getInstance().putString(MyApplication.getAppContext(), PreferenceStore.gatewayIpAddrKey, host.getIp());

        outer.loaded = true;

        LoginActivity.loginState = LoginActivity.ACCOUNT_ADMIN;
        // Sent last, after the IP preference and the login state are already set.
        NetCommunication.getInstance().getServiceHandler().sendEmptyMessage(18);
    }
}
