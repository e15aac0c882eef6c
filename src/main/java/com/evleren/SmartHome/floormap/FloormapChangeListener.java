package com.evleren.SmartHome.floormap;

/**
 * Refreshes the filter label whenever a filter button changes.
 */
class FloormapChangeListener implements FilterButton.Callback {
    final FloormapFragment floormapFragment;

    FloormapChangeListener(FloormapFragment fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onFilterChanged() {
        floormapFragment.updateFilterText();
    }
}
