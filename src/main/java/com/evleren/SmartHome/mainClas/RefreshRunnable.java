/*
 * Ends the owner's pull-to-refresh animation first, then reloads the owner's data.
 */
package com.evleren.SmartHome.mainClas;

class RefreshRunnable implements Runnable {
    final BaseListFragment owner;

    RefreshRunnable(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.swipeRefresh.setRefreshing(false);
        this.owner.reloadData();
    }

}
