/*
 * Listener for group level results: on success it redraws the search card that holds the group,
 * and on failure it does nothing. It logs a verbose line for every result.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.command.GroupLevelManager;

class GroupLevelCallback implements GroupLevelManager.Listener {
    final SearchFragment searchFragment;

    GroupLevelCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String groupId, int level, String msg) {
        if (result) {
            if (searchFragment != null) searchFragment.refreshCard(groupId);
        }

        Log.v(" group level  rsp", "group fragment");
    }
}
