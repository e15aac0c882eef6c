package com.evleren.SmartHome.mainClas;

import app.command.FloormapAppDetailsRequester;
import app.command.SyncAllGroupNotifier;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.floormap.FloormapApp;
import com.evleren.SmartHome.floormap.FloormapApp2;
import com.evleren.SmartHome.floormap.FloormapFragment;

import java.util.Iterator;
import java.util.Map;

class OnSceneSyncDoneListener implements SyncAllGroupNotifier.SyncAllGroupListener {
    final MainActivity activity;

    OnSceneSyncDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String msg) {
        FloormapFragment.isDeletingButton = true;
        // Sync every floormap once all three flags are set
        if (FloormapFragment.isAddingButton && FloormapFragment.isMovingButton) {
            for (Iterator iterator = DeviceStore.getInstance().roomsById.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<Integer, FloormapApp> entry = (Map.Entry<Integer, FloormapApp>) iterator.next();
                FloormapAppDetailsRequester.getInstance().requestDetails(((FloormapApp2) entry.getValue()).getId());
            }
        }
    }
}
