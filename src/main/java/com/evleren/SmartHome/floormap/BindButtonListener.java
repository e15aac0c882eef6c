package com.evleren.SmartHome.floormap;

import app.command.ButtonBinder;
import app.entity.BaseEntity2;

/**
 * When an entity is removed from the adapter, its button is bound using the entity's map and
 * button ids.
 */
class BindButtonListener implements DeviceAdapter.RemoveListener {
    final FloormapFragment owner;

    BindButtonListener(FloormapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRemove(BaseEntity2 entity) {
        int buttonId = entity.getButtonId();
        int mapAppId = entity.getMapAppId();

        ButtonBinder.getInstance().bindButton(mapAppId, buttonId);
    }
}
