package com.evleren.SmartHome.floormap;

import app.core.common.command.BlockRegistry;

/**
 * Reloads the scenes after any block operation, whether it succeeded or not.
 */
class SceneBlockListener implements BlockRegistry.OnOperationListener {
    final SceneBlock owner;

    SceneBlockListener(SceneBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onOperationResult(boolean success, String resultMessage) {
        owner.loadScenes();
    }
}
