package com.evleren.SmartHome.floormap;

/**
 * Re-selects the current tab before notifying the adapter, so the list reflects the new filter,
 * then updates the filter label.
 */
class FloormapRefreshListener implements ListFilterView.Callback {
    final FloormapFragment floormapFragment;

    FloormapRefreshListener(FloormapFragment fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onRefresh() {
        FloormapFragment.selectTabOf(floormapFragment, FloormapFragment.currentTab);
        floormapFragment.adapter.notifyDataSetChanged();
        floormapFragment.updateListFilterText();
    }
}
