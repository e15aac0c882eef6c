package com.evleren.SmartHome.floormap;

import app.command.GatewayStateManager;
import app.core.common.command.SceneEvents;

/**
 * After a scene result, asks GatewayStateManager for status 3, but only when scheduleId is 0. The
 * success flag and operation are ignored.
 */
class SceneFragmentListener implements SceneEvents.OnSceneResultListener {
    final SceneBlock owner;

    SceneFragmentListener(SceneBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onSceneResult(boolean success, int sceneId, int scheduleId, String operation) {
        if (scheduleId == 0){
            GatewayStateManager.getInstance().requestStatus(3);
        }
    }
}
