/*
 * Refresh callback that runs only while the fragment is attached. It updates the online count on
 * every refresh and starts the export only when finish is true.
 */
package com.evleren.SmartHome.mainClas;

import app.command.EventBusManager;

class RefreshListener implements EventBusManager.RefreshListener {
    final MainFragment host;

    RefreshListener(MainFragment h_) {
        host = h_;
    }

    @Override
    public void onRefresh(boolean result, String msg, boolean finish) {
        if (host.getActivity() != null) {
            host.refreshOnlineCount();

            if (finish) {
                host.startExport();
            }
        }
    }
}
