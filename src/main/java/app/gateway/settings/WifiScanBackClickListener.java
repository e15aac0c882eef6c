package app.gateway.settings;

import android.view.View;

/**
 * Closes the access point list when back is tapped.
 */
class WifiScanBackClickListener implements View.OnClickListener {
    final WifiScanDialog owner;

    WifiScanBackClickListener(WifiScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Closes without calling the choose listener, so nothing is chosen.
        owner.dismiss();
    }
}
