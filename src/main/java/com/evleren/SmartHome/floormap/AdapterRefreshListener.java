package com.evleren.SmartHome.floormap;

/**
 * Sensor changes leave edit mode first, so the adapter is not refreshed while editing is still
 * active.
 */
class AdapterRefreshListener implements SensorButton.Callback {

    final FloormapFragment floormapFragment;

    AdapterRefreshListener(FloormapFragment fragment) {
        floormapFragment = fragment;
    }

    @Override
    public void onChanged() {
        if (floormapFragment.editMode) {
            floormapFragment.exitEditMode();
        }
        floormapFragment.adapter.notifyDataSetChanged();
    }
}
