package com.evleren.SmartHome.mainClas;

import app.command.RefreshNotifier;

/**
 * Rebuilds the search results on any refresh notice, whatever the result.
 */
class SearchRefreshCallback implements RefreshNotifier.Listener {
    final SearchFragment searchFragment;

    SearchRefreshCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String msg) {
        this.searchFragment.refreshResults();
    }
}
