/*
 * Reloads the main fragment's list once the reporter signals ready, skipping it when the fragment
 * is null or detached.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.utils.ExceptionReporter;

class ReloadListener implements ExceptionReporter.ReadyListener {
    final MainFragment host;

    ReloadListener(MainFragment h_) {
        host = h_;
    }

    @Override
    public void onReady() {
        if (host != null && host.getActivity() != null) {
            host.reloadList();
        }
    }
}
