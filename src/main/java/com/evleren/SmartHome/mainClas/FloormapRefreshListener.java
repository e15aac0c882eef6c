/*
 * Once a floormap details request answers, resets the floormap flags through
 * FloormapScreen.resetFlags, whether or not the request succeeded.
 */
package com.evleren.SmartHome.mainClas;

import app.command.FloormapAppDetailsRequester;

import com.evleren.SmartHome.floormap.FloormapScreen;

class FloormapRefreshListener implements FloormapAppDetailsRequester.FloormapDetailsListener {
    final MainActivity activity;

    FloormapRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        FloormapScreen.resetFlags();
    }
}
