package com.evleren.SmartHome.floormap;

import app.command.HeatMapParamsManager;

class MapAppLoadListener implements HeatMapParamsManager.ParamsCallback {
    final FloormapFragment presenter;

    MapAppLoadListener(FloormapFragment presenter) { this.presenter = presenter; }

    @Override
    public void onParamsResult(boolean success, int mapAppId) {
        if (success) {
            FloormapApp2 currentApp = FloormapFragment.currentFloormap;
            if (null == currentApp) return;

            // Redraw the heat map only when it is the one on screen (mode 3).
            if (currentApp.getId() == mapAppId && presenter.mode == 3) {
                HeatMapHelper.showLoading(FloormapFragment.activity);
                HeatMapHelper.configureHeatMap(presenter.heatMap, FloormapFragment.currentFloormap.getScale(), FloormapFragment.currentFloormap.getDpi(),
                        FloormapFragment.currentFloormap.getRadius(), FloormapFragment.currentFloormap.getMinColor(),
                        FloormapFragment.currentFloormap.getMaxColor(), presenter.floorplanImage);
                presenter.heatMap.forceRefresh();
                HeatMapHelper.showHeatMapLegend(presenter.legendLayout, FloormapFragment.currentFloormap,
                        presenter.scaleText, presenter.dpiText, presenter.radiusText, presenter.minColorText, presenter.maxColorText);
                HeatMapHelper.hideLoading();
            }
        }
    }
}
