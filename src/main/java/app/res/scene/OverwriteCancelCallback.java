/*
 * Reacts to the overwrite prompt being declined by writing the dialog's fields onto the scene held
 * since construction and ending the edit; no command goes to the gateway.
 */
package app.res.scene;

import android.content.Context;

import app.dialog.AlertDialog2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;

/**
 * Declining to overwrite keeps the scene's stored states and saves only the dialog's name, icon
 * and description.
 */
class OverwriteCancelCallback implements AlertDialog2.CancelListener {
    final SceneEditor owner;
    final ItemEditDialog detailDialog;
    final SceneEntity2 sceneEntity;
    final Context context;

    OverwriteCancelCallback(SceneEditor owner, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, Context context) {
        this.owner = owner;
        this.detailDialog = detailDialog;
        this.sceneEntity = sceneEntity;
        this.context = context;
    }

    @Override
    public void onCancel() {
        owner.saveSceneName(detailDialog, sceneEntity);
        owner.saveSceneIcon(context, detailDialog, sceneEntity);
        owner.saveSceneDescription(context, detailDialog, sceneEntity);
        // finishEdit comes last, after all three saves have read the dialog.
        owner.finishEdit(detailDialog);
    }
}
