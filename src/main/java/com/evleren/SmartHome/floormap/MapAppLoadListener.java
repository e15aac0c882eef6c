/*
 * Reacts to the result of saving heat-map settings. After a success, it redraws only if the saved
 * map is the floor map currently on screen and the presenter is in heat-map mode 3. The redraw
 * reconfigures the heat map from the current floor map's scale, dpi, radius and colours, forces a
 * refresh and rebuilds the legend, between showing and hiding a loading indicator.
 */
package com.evleren.SmartHome.floormap;

import app.command.HeatMapParamsManager;

class MapAppLoadListener implements HeatMapParamsManager.HeatMapParamsListener {
    final FloormapScreen presenter;

    MapAppLoadListener(FloormapScreen presenter) { this.presenter = presenter; }

    @Override
    public void onHeatMapParamsSet(boolean success, int mapAppId) {
        if (success) {
            // If no floor map is currently shown, nothing is redrawn.
            FloormapApp2 currentApp = FloormapScreen.currentFloormap;
            if (null == currentApp) return;

            // Redraw the heat map only when it is the one on screen (mode 3).
            if (currentApp.getId() == mapAppId && presenter.mode == 3) {
                // The loading indicator is shown and hidden within this same call, around the
                // heat-map work.
                HeatMapHelper.showLoading(FloormapScreen.activity);
                HeatMapHelper.configureHeatMap(presenter.heatMap, FloormapScreen.currentFloormap.getScale(), FloormapScreen.currentFloormap.getDpi(),
                        FloormapScreen.currentFloormap.getRadius(), FloormapScreen.currentFloormap.getMinColor(),
                        FloormapScreen.currentFloormap.getMaxColor(), presenter.floorplanImage);
                presenter.heatMap.forceRefresh();
                HeatMapHelper.showHeatMapLegend(presenter.legendLayout, FloormapScreen.currentFloormap,
                        presenter.scaleText, presenter.dpiText, presenter.radiusText, presenter.minColorText, presenter.maxColorText);
                HeatMapHelper.hideLoading();
            }
        }
    }
}
