/*
 * Marks the owner busy while its scroll view moves. When scrolling ends, it clears the flag,
 * refreshes all cards and triggers preloading, in that order.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.view.CustomScrollView;

class ScrollStateListener implements CustomScrollView.ScrollListener {
    final BaseListFragment owner;

    ScrollStateListener(BaseListFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onScrollEnd() {
        this.owner.busy = false;
        this.owner.refreshAllCards();
        this.owner.onPreLoad();
    }

    @Override
    public void onScrollStart() {
        this.owner.busy = true;
    }
}
