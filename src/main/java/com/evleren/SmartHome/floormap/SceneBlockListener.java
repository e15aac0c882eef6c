/*
 * Reloads the owning SceneBlock's scenes after every scene operation result, whether it succeeded
 * or failed.
 */
package com.evleren.SmartHome.floormap;

import app.command.SceneOperationNotifier;

class SceneBlockListener implements SceneOperationNotifier.ResultListener {
    final SceneBlock owner;

    SceneBlockListener(SceneBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String resultMessage) {
        owner.loadScenes();
    }
}
