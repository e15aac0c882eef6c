/*
 * Hides the swipe-refresh spinner of a FloormapListDialog; onRefresh posts it with a one-second
 * delay.
 */
package com.evleren.SmartHome.floormap;

class StopRefreshRunnable implements Runnable {

    final FloormapListDialog dialog;

    StopRefreshRunnable(FloormapListDialog owner) {
        dialog = owner;
    }

    @Override
    public void run() {
        dialog.swipeContainer.setRefreshing(false);
    }
}
