/*
 * Listener for group on/off results: on success it redraws the search card that holds the group,
 * and on failure it does nothing. It logs a verbose line for every result.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.command.GroupOnoffManager;

class GroupOnoffCallback implements GroupOnoffManager.Listener {
    final SearchFragment searchFragment;

    GroupOnoffCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String groupId, boolean onoff, String msg) {
        if (result) {
            if (searchFragment != null) searchFragment.refreshCard(groupId);
        }
        Log.v(" group onoff  rsp ", "group fragment");
    }
}
