/*
 * Runs after the floor plan image is laid out, so its size is known, and then shows the current
 * floor map. It either clears the selection, draws the cached bitmap with its buttons, or asks for
 * a download. Every path ends by updating the filter text.
 */
package com.evleren.SmartHome.floormap;

import android.util.Log;
import android.view.ViewTreeObserver;

import app.command.FileDownloadManager;
import app.device.store.DeviceStore;

class FloormapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final FloormapScreen fragment;

    FloormapLayoutListener(FloormapScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot callback; otherwise every later layout pass
        // would reload the map.
        fragment.floorplanImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Log.d("FloorplanImage","view width = "+fragment.floorplanImage.getWidth()+",view height = "+fragment.floorplanImage.getHeight());
        // A null current map, or one whose id the store no longer holds, is cleared.
        if(FloormapScreen.currentFloormap == null || !DeviceStore.getInstance().roomsById.containsKey(FloormapScreen.currentFloormap.getId())) {
            fragment.clearCurrentFloormap();
        } else {
            // The store's instance replaces the held one, so the name and map id come from the
            // latest data.
            FloormapScreen.currentFloormap = DeviceStore.getInstance().roomsById.get(FloormapScreen.currentFloormap.getId());
            fragment.currentFloormapText.setText(FloormapScreen.currentFloormap.getName());

            if (DeviceStore.getInstance().floorsById.containsKey(FloormapScreen.currentFloormap.getMapId())) {
                FloormapItem fp = DeviceStore.getInstance().floorsById.get(FloormapScreen.currentFloormap.getMapId());

                // The bitmap must be loaded before the buttons are placed over it; otherwise a
                // download is requested and the listener reports whether it started.
                if (fp.isLoaded()) {
                    fragment.floorplanImage.setImageBitmap(fp.getBitmap());
                    fragment.floormapLayout.refresh();
                    fragment.addButtonViews();
                } else {
                    FileDownloadManager.getInstance().requestFloormap(fp,"FloormapFragment",
                            new DownloadStartListener(this));
                }
            }
        }
        fragment.updateFilterText();
    }
}
