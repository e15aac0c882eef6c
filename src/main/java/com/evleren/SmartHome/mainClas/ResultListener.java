/*
 * Refreshes the scene count when the system info request completes, whatever its result, if the
 * fragment is still attached.
 */
package com.evleren.SmartHome.mainClas;

import app.command.SystemInfoManager;

class ResultListener implements SystemInfoManager.CompleteListener {
    final MainFragment host;

    ResultListener(MainFragment h_) {
        host = h_;
    }

    @Override
    public void onComplete(boolean result, String msg) {
        if (host.getActivity() != null) {
            host.refreshSceneCount();
        }
    }
}
