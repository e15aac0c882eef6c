/*
 * Listener for color-temperature command results: on success it redraws the search card that holds
 * the device, and on failure it does nothing. The reported temperature and message are not used.
 */
package com.evleren.SmartHome.mainClas;

import app.command.ColorTempController;

class DeviceColorTempCallback implements ColorTempController.Listener {
    final SearchFragment searchFragment;

    DeviceColorTempCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String deviceId, int temperature, String msg) {
        if (result) {
            if (searchFragment != null) {
                searchFragment.refreshCard(deviceId);
            }
        }
    }
}
