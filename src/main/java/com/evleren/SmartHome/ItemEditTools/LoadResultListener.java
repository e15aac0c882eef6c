package com.evleren.SmartHome.ItemEditTools;

import app.core.base.command.LoadRequester;

/**
 * A successful load request marks a test running and remembers the device id that status replies
 * must match.
 */
class LoadResultListener implements LoadRequester.LoadListener {
    final LoadCheckView owner;

    LoadResultListener(LoadCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResult(boolean result, int deviceId) {
        if (result) {
            LoadCheckView.testing = true;
            LoadCheckView.lastFrequency = deviceId;
        }
    }
}
