/*
 * Listener for group color results: on success it redraws the search card that holds the group,
 * and on failure it does nothing. It logs a verbose line for every result.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;

import app.command.GroupColorManager;

class GroupColorCallback implements GroupColorManager.GroupColorListener {

    final SearchFragment searchFragment;

    GroupColorCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onColorResult(boolean result, String groupId, float hue, float saturation, float level, String msg) {

        if (result) {
            if (searchFragment != null) searchFragment.refreshCard(groupId);
        }

        Log.v(" group color  rsp", "group fragment");
    }
}
