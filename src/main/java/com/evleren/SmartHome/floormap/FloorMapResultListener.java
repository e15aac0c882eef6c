/*
 * Reacts to a floor map result from MapAppController. On success, it clears the shown floor map if
 * it has the same id and removes that map's button ids from DeviceStore.zonesById. Any open floor
 * map selector is dismissed whether or not the call succeeded.
 */
package com.evleren.SmartHome.floormap;

import app.command.MapAppController;
import app.device.store.DeviceStore;

class FloorMapResultListener implements MapAppController.FloorMapListener {
    final FloormapScreen owner;

    FloorMapResultListener(FloormapScreen owner) {this.owner = owner;}

    @Override
    public void onFloorMapResult(boolean success, FloormapApp2 app, String rspMsg) {
        if(success) {
            if(FloormapScreen.currentFloormap != null && FloormapScreen.currentFloormap.getId() == app.getId()) {
                owner.clearCurrentFloormap();
            }
            // Ids that zonesById doesn't hold are skipped by the containsKey check.
            for(int buttonId : app.getButtonIds()) {
                if(DeviceStore.getInstance().zonesById.containsKey(buttonId))
                    DeviceStore.getInstance().zonesById.remove(buttonId);
            }
        }
        if(owner.floormapSelector != null && owner.floormapSelector.isShowing())
            owner.floormapSelector.dismiss();
    }
}
