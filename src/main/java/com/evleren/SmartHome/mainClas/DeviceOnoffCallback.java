/*
 * Listener for device on/off results: on success it redraws the search card that holds the device,
 * and on failure it does nothing. The reported state and message are not used.
 */
package com.evleren.SmartHome.mainClas;

import app.command.DeviceOnoffManager;

class DeviceOnoffCallback implements DeviceOnoffManager.Listener {
    final SearchFragment searchFragment;

    DeviceOnoffCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String deviceId, boolean onoff, String msg) {
        if (result) {
            if (searchFragment != null) {
                searchFragment.refreshCard(deviceId);
            }
        }
    }
}
