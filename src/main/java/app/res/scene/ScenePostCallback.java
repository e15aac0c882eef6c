/*
 * Routes a click on the scene dialog's post button to the SceneEditor that owns the dialog. It
 * passes on the context, dialog, scene and create flag it was built with, and the scene mode fixed
 * at construction picks which of six post methods runs.
 */
package app.res.scene;

import android.content.Context;
import android.view.View;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * The post button of the scene dialog: on create it first listens for the creation result, then
 * posts the dialog by its scene mode.
 */
class ScenePostCallback implements View.OnClickListener {
    final SceneEditor owner;
    final boolean isCreate;
    final Context context;
    final ItemEditDialog detailDialog;
    final SceneEntity2 sceneEntity;
    final int sceneMode;

    ScenePostCallback(SceneEditor owner, boolean isCreate, Context context, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, int sceneMode) {
        this.owner = owner;
        this.isCreate = isCreate;
        this.context = context;
        this.detailDialog = detailDialog;
        this.sceneEntity = sceneEntity;
        this.sceneMode = sceneMode;
    }

    @Override
    public void onClick(View v) {
        // Registering comes first so the mode callback is in place before the post goes out. Edits
        // post without registering.
        if (isCreate) {
            owner.registerSceneModeCallback(context, detailDialog, sceneEntity, sceneMode);
        }
        // Modes 0 to 5 each map to one post method, e.g. 2 to postStrategyScene. Any other mode
        // posts nothing, though a create still registers the callback.
        if (sceneMode == 0) {
            owner.postSceneFromGroups(context, detailDialog, sceneEntity, isCreate);
        } else if (sceneMode == 1) {
            owner.postSceneInGroups(context, detailDialog, sceneEntity, isCreate);
        } else if (sceneMode == 2) {
            owner.postStrategyScene(context, detailDialog, sceneEntity, isCreate);
        } else if (sceneMode == 3) {
            owner.postDeviceAttrsScene(context, detailDialog, sceneEntity, isCreate);
        } else if (sceneMode == 4) {
            owner.postCircadianScene(context, detailDialog, sceneEntity, isCreate);
        } else if (sceneMode == 5) {
            owner.postAnimationScene(context, detailDialog, sceneEntity, isCreate);
        }
    }
}
