/*
 * Sets the adding flag only on the refresh event that reports completion; earlier refresh events
 * and the success flag are ignored. When the deleting and moving flags are already set, it asks
 * for floormap details of every room, the same step the scene and group sync listeners run.
 */
package com.evleren.SmartHome.mainClas;

import app.command.EventBusManager;
import app.command.FloormapAppDetailsRequester;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.floormap.FloormapScreen;

import java.util.Iterator;
import java.util.Map;

class RefreshFinishedListener implements EventBusManager.RefreshListener {
    final MainActivity activity;

    RefreshFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean success, String msg, boolean isRefreshFinished) {
        if (isRefreshFinished) {
            FloormapScreen.isAddingButton = true;
            // Sync every floormap once all three flags are set
            if (FloormapScreen.isDeletingButton && FloormapScreen.isMovingButton) {
                // Walks roomsById and sends one details request per room.
                for (Iterator iterator = DeviceStore.getInstance().roomsById.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<Integer, FloormapApp2> entry = (Map.Entry<Integer, FloormapApp2>) iterator.next();
                    FloormapAppDetailsRequester.getInstance().requestDetails(((FloormapApp2) entry.getValue()).getId());
                }
            }
        }
    }
}
