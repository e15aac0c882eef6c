/*
 * When a load test starts successfully, marks it started and records the device id in
 * LoadCheckView's static fields, which the status listener later matches against. A failed start
 * changes nothing.
 */
package com.evleren.SmartHome.ItemEditTools;

import common.core.app.command.LoadResultManager;

class LoadResultListener implements LoadResultManager.LoadListener {
    final LoadCheckView owner;

    LoadResultListener(LoadCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadResult(boolean result, int deviceId) {
        if (result) {
            LoadCheckView.testStarted = true;
            LoadCheckView.lastSelection = deviceId;
        }
    }
}
