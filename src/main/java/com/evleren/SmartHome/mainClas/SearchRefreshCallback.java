/*
 * Recomputes the search matches whenever RefreshManager reports, ignoring the result and message.
 * It refills the lists but does not redraw the cards.
 */
package com.evleren.SmartHome.mainClas;

import app.command.RefreshManager;

class SearchRefreshCallback implements RefreshManager.Listener {
    final SearchFragment searchFragment;

    SearchRefreshCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String msg) {
        this.searchFragment.refreshResults();
    }
}
