/*
 * Ends GatewayFragment's refresh animation; it changes a view, so it has to run on the UI thread.
 */
package com.evleren.SmartHome.mainClas;

class SwipeRefreshStopper implements Runnable {

    final GatewayFragment owner;

    SwipeRefreshStopper(GatewayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
