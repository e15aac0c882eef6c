/*
 * Links discovery events to GatewayFragment's UI. The first event shows a non-cancelable searching
 * dialog; the second hides it and refills the fragment's gateway list from
 * UdpDiscovery.discoveredHosts.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.localLan.ConnectionReceiver;
import com.evleren.SmartHome.localLan.UdpDiscovery;
import com.evleren.SmartHome.release.R;

import app.dialog.LoadingDialog;

class GatewaySearchListener implements ConnectionReceiver.ConnectionListener {

    final GatewayFragment outer;

    GatewaySearchListener(GatewayFragment gatewayFragment) {
        this.outer = gatewayFragment;
    }

    @Override
    public void onFirstEvent() {
        if (outer.getActivity() == null) return;

        // Both handlers act only while the fragment's activity is the current activity.
        if (outer.getActivity() != MyApplication.getCurrentActivity()) return;

        // The dialog is created once and reused on later events.
        if (outer.loadingDialog == null) {
            outer.loadingDialog = new LoadingDialog(outer.getActivity(), R.layout.dialog_loading1, outer.getString(R.string.searching_for_gateways));
            outer.loadingDialog.setCancelable(false);
            outer.loadingDialog.setCanceledOnTouchOutside(false);
        }

        // Dismissing first resets a dialog that may still be showing before it is shown again.
        outer.loadingDialog.dismiss();
        outer.loadingDialog.show();
    }

    @Override
    public void onSecondEvent() {
        if (outer.getActivity() == null) return;

        if (outer.getActivity() != MyApplication.getCurrentActivity()) return;

        if (outer.loadingDialog != null)
            outer.loadingDialog.dismiss();

        // Cleared first, so an empty result still empties the list shown by the adapter.
        outer.gateways.clear();

        if (UdpDiscovery.discoveredHosts.size() == 0) {
            if (outer.adapter != null)
                outer.adapter.notifyDataSetChanged();
            return;
        }

        // Copies the static set; HashSet iteration defines no order, so list order can differ
        // between runs.
        outer.gateways.addAll(UdpDiscovery.discoveredHosts);

        if (outer.adapter != null)
            outer.adapter.notifyDataSetChanged();
    }
}
