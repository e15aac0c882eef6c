/*
 * Sends a store command for the scene to each of its areas, then writes the dialog's name, icon
 * and description onto the scene and ends the edit.
 */
package app.res.scene;

import android.content.Context;

import app.command.SceneGroupManager;
import app.device.store.DeviceStore;
import app.dialog.AlertDialog2;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.utils.CommonUtils;

/**
 * Overwriting the scene stores the areas' present light state into it again, in each of its areas,
 * then saves the dialog's name, icon and description.
 */
class OverwriteConfirmCallback implements AlertDialog2.ActionListener {
    final SceneEditor owner;
    final SceneEntity2 sceneEntity;
    final ItemEditDialog detailDialog;
    final Context context;

    OverwriteConfirmCallback(SceneEditor owner, SceneEntity2 sceneEntity, ItemEditDialog detailDialog, Context context) {
        this.owner = owner;
        this.sceneEntity = sceneEntity;
        this.detailDialog = detailDialog;
        this.context = context;
    }

    @Override
    public void onAction() {
        for (String groupId : sceneEntity.getGroupIds()) {
            // Each command gets a fresh 8-character label kept in DeviceStore.label, so after the
            // loop the field holds the last area's label; with no areas no command is sent.
            DeviceStore.label = CommonUtils.randomString(8);
            // Scene and area ids must be integer strings, or Integer.valueOf throws
            // NumberFormatException before anything is saved.
            SceneGroupManager.getInstance().sendSceneGroupCommand(Integer.valueOf(sceneEntity.getId()), Integer.valueOf(groupId), false, DeviceStore.label);
        }
        owner.saveSceneName(detailDialog, sceneEntity);
        owner.saveSceneIcon(context, detailDialog, sceneEntity);
        owner.saveSceneDescription(context, detailDialog, sceneEntity);
        owner.finishEdit(detailDialog);
    }
}
