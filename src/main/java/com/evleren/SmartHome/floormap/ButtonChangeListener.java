/*
 * On a button touch, it leaves edit mode if the screen is in it, then redraws the device adapter.
 */
package com.evleren.SmartHome.floormap;

class ButtonChangeListener implements SensorButton.TouchListener{

    final FloormapScreen owner;

    ButtonChangeListener(FloormapScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTouched() {
        if(owner.editMode)
            owner.exitEditMode();

        owner.adapter.notifyDataSetChanged();
    }
}
