package com.evleren.SmartHome.floormap;

import app.command.FloormapButtonManager;
import app.entity.BaseEntity2;

/**
 * When an entity is removed from the adapter, its button is removed from the floor map, using the
 * entity's map and button ids.
 */
class BindButtonListener implements DeviceAdapter.RemoveListener {
    final FloormapScreen owner;

    BindButtonListener(FloormapScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onRemove(BaseEntity2 entity) {
        int buttonId = entity.getButtonId();
        int mapAppId = entity.getMapAppId();

        FloormapButtonManager.getInstance().removeButton(mapAppId, buttonId);
    }
}
