/*
 * Posted with a delay by the diagnostic view to turn off its swipe refresh indicator.
 */
package com.evleren.SmartHome.ItemEditTools;

class RefreshStopRunnable implements Runnable {
    final DiagnosticView owner;

    RefreshStopRunnable(DiagnosticView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.swipeContainer.setRefreshing(false);
    }
}
