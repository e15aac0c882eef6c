/*
 * Copies an updated endpoint's frequency, shown with an HZ suffix, and its minimum level into the
 * owning LoadCheckView; a null endpoint changes nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import app.command.EndpointManager;
import app.devicelist.Device;

class FrequencyUpdateListener implements EndpointManager.EndpointListener {
    final LoadCheckView owner;

    FrequencyUpdateListener(LoadCheckView viewParam) {
        owner = viewParam;
    }

    @Override
    public void onEndpointUpdated(boolean success, Device endpoint) {
        if (endpoint != null) {
            owner.attrValueText.setText(endpoint.getFrequencyOrDelay() + "HZ");
            // The level shows one higher than stored, except that a stored 100 is shown as 100
            // rather than 101.
            owner.minLevelValueText.setText("" + (endpoint.getLevelOrInterval() + 1));
            if (endpoint.getLevelOrInterval() == 100) {
                owner.minLevelValueText.setText("" + endpoint.getLevelOrInterval());
            }
        }
    }
}
