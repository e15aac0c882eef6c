/*
 * Sets the deleting flag when the sync-all-group call ends, success or not, and when the adding
 * and moving flags are already set asks for floormap details of every room. The three listeners
 * can finish in any order; the last one sends the requests.
 */
package com.evleren.SmartHome.mainClas;

import app.command.FloormapAppDetailsRequester;
import app.command.SyncAllGroupNotifier;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.floormap.FloormapScreen;

import java.util.Iterator;
import java.util.Map;

class OnSceneSyncDoneListener implements SyncAllGroupNotifier.SyncAllGroupListener {
    final MainActivity activity;

    OnSceneSyncDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg) {
        FloormapScreen.isDeletingButton = true;
        // Sync every floormap once all three flags are set
        if (FloormapScreen.isAddingButton && FloormapScreen.isMovingButton) {
            for (Iterator iterator = DeviceStore.getInstance().roomsById.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<Integer, FloormapApp2> entry = (Map.Entry<Integer, FloormapApp2>) iterator.next();
                // One request per entry in roomsById, using the room object's own id.
                FloormapAppDetailsRequester.getInstance().requestDetails(((FloormapApp2) entry.getValue()).getId());
            }
        }
    }
}
