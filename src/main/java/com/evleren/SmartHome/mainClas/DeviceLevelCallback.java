/*
 * Listener for device dimming results: on success it redraws the search card that holds the
 * device, and on failure it does nothing. The reported level and message are not used.
 */
package com.evleren.SmartHome.mainClas;

import app.command.DeviceLevelManager;

class DeviceLevelCallback implements DeviceLevelManager.Listener {
    final SearchFragment searchFragment;

    DeviceLevelCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String deviceId, int demmer, String msg) {
        if (result) {
            if (searchFragment != null) {
                searchFragment.refreshCard(deviceId);
            }
        }
    }
}
