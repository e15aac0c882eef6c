/*
 * Listener for SensorRemover results in search. On success, and only while the scene id is still
 * found in DeviceStore's statesByKey, it recomputes the matches and rebuilds the cards.
 */
package com.evleren.SmartHome.mainClas;

import app.command.SensorRemover;
import app.device.store.DeviceStore;

class SceneUpdateCallback implements SensorRemover.Listener {
    final SearchFragment searchFragment;

    SceneUpdateCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onResult(boolean result, String sceneId, String name, String response) {
        if (result && DeviceStore.getInstance().statesByKey.get(sceneId) != null) {
            // reloadData calls refreshResults again before redrawing, so the matches are computed
            // twice on this path.
            this.searchFragment.refreshResults();
            this.searchFragment.reloadData();
        }
    }
}
