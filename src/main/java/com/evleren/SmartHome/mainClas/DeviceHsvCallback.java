/*
 * Listener for device hue, saturation and level results: on success it redraws the search card
 * holding the device, and on failure it does nothing. The reported color values and message are
 * not used.
 */
package com.evleren.SmartHome.mainClas;

import app.command.DeviceColorManager;

class DeviceHsvCallback implements DeviceColorManager.Listener {
    final SearchFragment searchFragment;

    DeviceHsvCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String deviceId, float hue, float saturation, float level, String msg) {
        if (result) {
            if (searchFragment != null) {
                searchFragment.refreshCard(deviceId);
            }
        }
    }
}
