/*
 * Called when a scan finishes. It passes the results to the owning dialog, redraws the list,
 * restores the choose-access-point title, stops and hides the loading image and ends the
 * pull-to-refresh spinner. It works entirely through the dialog's package-visible fields.
 */
package app.gateway.settings;

import android.net.wifi.ScanResult;
import android.view.View;

import com.evleren.SmartHome.release.R;

import java.util.List;

/**
 * Shows a finished scan's access points and stops the scanning marks.
 */
class WifiScanResultCallback implements com.evleren.SmartHome.localLan.LanScanner.OnScanResultListener {
    final WifiScanDialog owner;

    WifiScanResultCallback(WifiScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScanResult(List<ScanResult> scanResults) {
        // The adapter is notified only after showScanResults has run, so the redraw reflects
        // whatever that call left in the dialog.
        owner.showScanResults(scanResults);
        owner.scanAdapter.notifyDataSetChanged();
        owner.titleView.setText(owner.context.getResources().getString(R.string.choose_ap));
        owner.loadingImage.clearAnimation();
        owner.loadingImage.setVisibility(View.GONE);
        owner.refreshLayout.setRefreshing(false);
    }
}
