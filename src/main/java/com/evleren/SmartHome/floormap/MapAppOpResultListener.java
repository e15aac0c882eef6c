/*
 * After a map operation, renames the shown floor map title when the call succeeded and the id
 * matches the current map, then dismisses the floor map selector if it is open.
 */
package com.evleren.SmartHome.floormap;

import app.command.MapAppController;

class MapAppOpResultListener implements MapAppController.MapAppOpListener {
    final FloormapScreen owner;

    MapAppOpResultListener(FloormapScreen owner) {this.owner = owner;}

    @Override
    public void onMapAppOpResult(boolean success, int id, String name, String rspMsg) {
        if(success && FloormapScreen.currentFloormap != null && FloormapScreen.currentFloormap.getId() == id)
            owner.currentFloormapText.setText(name);
        if(owner.floormapSelector != null && owner.floormapSelector.isShowing())
            owner.floormapSelector.dismiss();
    }
}
