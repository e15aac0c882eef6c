/*
 * Clears the refreshing state of the SwipeRefreshLayout held by the SceneRefreshListener that
 * posted it.
 */
package com.evleren.SmartHome.floormap;

class StopRefreshRunnable2 implements Runnable{
    final SceneRefreshListener listOwner;

    StopRefreshRunnable2(SceneRefreshListener listOwner) {
        this.listOwner = listOwner;
    }

    @Override
    public void run() {
        listOwner.layout.setRefreshing(false);
    }
}
