/*
 * Reacts to a new view-by choice: reloads the screen's items for the current tab before redrawing
 * its adapter, then updates the list filter label.
 */
package com.evleren.SmartHome.floormap;

class FloormapRefreshListener implements ViewByPopup.SelectionListener {
    final FloormapScreen floormapFragment;

    FloormapRefreshListener(FloormapScreen fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        floormapFragment.loadItems(FloormapScreen.currentTab);
        floormapFragment.adapter.notifyDataSetChanged();
        floormapFragment.updateListFilterText();
    }
}
