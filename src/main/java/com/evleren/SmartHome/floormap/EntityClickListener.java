/*
 * Passes each entity the adapter reports as dragged to the screen's setDragListener.
 */
package com.evleren.SmartHome.floormap;

import app.entity.BaseEntity2;

class EntityClickListener implements DeviceAdapter.DragListener {
    final FloormapScreen owner;
    EntityClickListener(FloormapScreen owner){
        this.owner = owner;
    }

    @Override
    public void onDrag(BaseEntity2 entityItem) {
        owner.setDragListener(entityItem);
    }
}
