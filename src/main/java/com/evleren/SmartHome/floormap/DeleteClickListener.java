/*
 * Handles the delete button of one floor map row by closing the row's swipe menu and asking the
 * map controller to delete the map by its id.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import app.command.MapAppController;

class DeleteClickListener implements View.OnClickListener {
    final FloormapAdapter adapter;
    final FloormapAdapter.ViewHolder viewHolder;
    final FloormapApp2 floormapApp;

    DeleteClickListener(FloormapAdapter adapter, FloormapAdapter.ViewHolder viewHolder, FloormapApp2 floormapApp) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.floormapApp = floormapApp;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.swipeLayout.smoothClose();
        MapAppController.getInstance().deleteMap(this.floormapApp.getId());
    }
}
