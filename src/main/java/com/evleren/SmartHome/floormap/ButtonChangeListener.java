package com.evleren.SmartHome.floormap;

/**
 * Any change to a floormap button leaves edit mode and refreshes the device list.
 */
class ButtonChangeListener implements FloormapButton.ChangeListener{

    final FloormapFragment owner;

    ButtonChangeListener(FloormapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if(owner.editMode)
            owner.exitEditMode();

        owner.adapter.notifyDataSetChanged();
    }
}
