package com.evleren.SmartHome.floormap;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.command.GatewayStateManager;

/**
 * Handles swipe-to-refresh: requests gateway status 3 and schedules StopRefreshRunnable2 one
 * second later to stop the spinner, whether or not the status has arrived.
 */
class SceneRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SceneBlock owner;
    final SwipeRefreshLayout layout;

    SceneRefreshListener(SceneBlock owner, SwipeRefreshLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        GatewayStateManager.getInstance().requestStatus(3);
        // The Handler is bound to the calling thread's Looper, so the stop runs on the thread that
        // received the refresh.
        new Handler().postDelayed(new StopRefreshRunnable2(this), 1000);
    }
}
