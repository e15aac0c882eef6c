package com.evleren.SmartHome.ItemEditTools;

/**
 * Posted after a swipe refresh to end the refresh indicator.
 */
class RefreshDelayTask implements Runnable {
    final BatteryStatusView owner;

    RefreshDelayTask(BatteryStatusView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only the indicator is stopped; no data is requested or reloaded here.
        owner.swipeContainer.setRefreshing(false);
    }
}
