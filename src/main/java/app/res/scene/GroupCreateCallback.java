/*
 * Takes the gateway's answer to a create request, finds the new scene in the store by the returned
 * id and copies the edit dialog's icon and description onto it before a mode-specific step.
 * sceneMode, fixed at construction, picks that step, and a mode other than 0, 1 or 3 gets none.
 */
package app.res.scene;

import android.content.Context;

import app.command.SceneCreator;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * The result of creating a scene of mode 0, 1 or 3: the new scene gets the dialog's icon and
 * description, then its areas (mode 0), rule actions (mode 1) or device type settings (mode 3).
 */
class GroupCreateCallback implements SceneCreator.SceneCreateListener {
    final SceneEditor owner;
    final ItemEditDialog detailDialog;
    final SceneEntity2 sceneEntity;
    final Context context;
    final int sceneMode;

    GroupCreateCallback(SceneEditor owner, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, Context context, int sceneMode) {
        this.owner = owner;
        this.detailDialog = detailDialog;
        this.sceneEntity = sceneEntity;
        this.context = context;
        this.sceneMode = sceneMode;
    }

    @Override
    public void onSceneCreated(boolean success, String sceneId, String sceneName) {
        // one answer per post
        SceneCreator.getInstance().addListener("SceneItemEditMethod", null);
        SceneEntity2 created = DeviceStore.getInstance().statesByKey.get(sceneId);
        // Fails when the gateway reports failure or when the returned id is not yet in
        // statesByKey; the message names the scene by the name given back.
        if (!success || created == null) {
            ResultDialogManager.getInstance().showMessage(false, String.format(context.getResources().getString(R.string.create_scene_failed_msg), sceneName));
            return;
        }
        // Icon and description are saved first for every mode, so they are kept even when no mode
        // step follows.
        owner.saveSceneIcon(context, detailDialog, created);
        owner.saveSceneDescription(context, detailDialog, created);
        if (sceneMode == 0) {
            owner.storeScene(context, detailDialog, created, true);
        } else if (sceneMode == 1) {
            owner.saveRuleActions(detailDialog, created);
        } else if (sceneMode == 3) {
            owner.saveSceneDevices(context, detailDialog, created, true);
        }
    }
}
