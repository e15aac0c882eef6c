/*
 * Runs on the UI thread after HeatMapCalculator has filled the map. It forces a redraw with the
 * new data and hides the loading indicator.
 */
package com.evleren.SmartHome.floormap;

class HeatMapDoneRunnable implements Runnable {
    final HeatMapCalculator owner;

    HeatMapDoneRunnable(HeatMapCalculator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.heatMap.forceRefresh();
        HeatMapHelper.hideLoading();
    }
}
