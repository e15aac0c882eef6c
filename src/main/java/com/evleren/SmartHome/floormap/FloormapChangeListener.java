/*
 * Forwards a filter change from the floor map filter popup to the screen, which then rewrites its
 * filter label.
 */
package com.evleren.SmartHome.floormap;

class FloormapChangeListener implements FloormapFilterPopup.FilterListener {
    final FloormapScreen floormapFragment;

    FloormapChangeListener(FloormapScreen fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onFilterChanged() {
        floormapFragment.updateFilterText();
    }
}
