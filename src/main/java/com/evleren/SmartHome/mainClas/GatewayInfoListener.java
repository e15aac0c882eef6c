/*
 * Fills the main fragment's four numbered gateway info lines from a firmware version query result.
 * It does nothing if the fragment is null or detached from its activity.
 */
package com.evleren.SmartHome.mainClas;

import app.command.DfuVersionQueryCmd;
import com.evleren.SmartHome.release.R;

class GatewayInfoListener implements DfuVersionQueryCmd.DfuVersionListener {
    final MainFragment host;

    GatewayInfoListener(MainFragment h_) {
        host = h_;
    }

    @Override
    public void onDfuVersionResult(boolean success, String vendor, String gwHwVer, String gwFwVer,
                                   String appHwVer, String appSwVer, String sysCapId, String sysUpTime,
                                   String gwName, String gwMac) {
        if (host == null || host.getActivity() == null) {
            return;
        }

        // The version text is the label followed directly by the app software and hardware
        // versions. For example, 1.2 and B give the label, then 1.2-B with no space before it.
        host.netVersionText.setText("2 " + host.getActivity().getResources().getString(R.string.label_gateway_version) + appSwVer + "-" + appHwVer);
        host.systemCapText.setText("3 " + host.getActivity().getResources().getString(R.string.label_system_cap_id) + " " + sysCapId);
        host.uptimeText.setText("4 " + host.getActivity().getResources().getString(R.string.label_system_uptime) + " " + sysUpTime);
        String gwlnName = MyApplication.getAppContext().getResources().getString(R.string.connected_gateway);

        host.gatewayText.setText("1 " + gwlnName + ": " + gwName);
    }
}
