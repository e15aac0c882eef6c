/*
 * Reacts to a touch on a sensor button of the floor map screen: if the screen is in edit mode it
 * leaves it first, then has the screen's adapter redraw its items.
 */
package com.evleren.SmartHome.floormap;

class AdapterRefreshListener implements SensorButton.TouchListener {

    final FloormapScreen floormapFragment;

    AdapterRefreshListener(FloormapScreen fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onTouched() {
        if (floormapFragment.editMode) {
            floormapFragment.exitEditMode();
        }
        floormapFragment.adapter.notifyDataSetChanged();
    }
}
