/*
 * Opens automations in the scene editor; the manager holds no state and passes the context, scene,
 * mode and create flag on unchanged.
 */
package com.client.app.automation;

import android.content.Context;

import app.res.scene.SceneEditor;
import app.res.scene.SceneEntity2;

/**
 * Automations are scenes of their own mode: their dialog is the scene editor's.
 */
public class AutomationManager {
    private static AutomationManager instance;

    /**
     * Synchronized, so threads that ask at the same time still share one instance.
     */
    public static synchronized AutomationManager getInstance() {
        if (instance == null) {
            instance = new AutomationManager();
        }
        return instance;
    }

    private AutomationManager() {
    }

    public void showAutomationDialog(Context context, SceneEntity2 scene, int sceneMode, boolean isCreate) {
        SceneEditor.getInstance().showSceneDialog(context, scene, sceneMode, isCreate);
    }
}
