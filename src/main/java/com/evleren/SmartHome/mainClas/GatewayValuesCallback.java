/*
 * Receives chart values from DataLoader and posts a ListUpdateRunnable with them onto
 * MainFragment's activity UI thread.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.utils.DataLoader;

import java.util.List;

class GatewayValuesCallback implements DataLoader.ValuesCallback {

    final MainFragment outer;

    GatewayValuesCallback(MainFragment mainFragment) {
        this.outer = mainFragment;
    }

    @Override
    public void onValuesChanged(List<com.github.mikephil.charting.data.Entry> list) {
        outer.activity.runOnUiThread(new ListUpdateRunnable(this, list));
    }
}
