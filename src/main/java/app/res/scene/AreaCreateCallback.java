/*
 * Looks up the new scene in the store by the id the gateway returns, then saves the edit dialog's
 * icon and description onto it; nothing further is stored for these modes.
 */
package app.res.scene;

import android.content.Context;

import app.command.SceneEditManager;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.ItemEditTools.ItemEditDialog;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * The result of creating a scene that runs a strategy in an area (modes 2, 4 and 5): the new scene
 * gets the dialog's icon and description.
 */
class AreaCreateCallback implements SceneEditManager.SceneEditListener {
    final SceneEditor owner;
    final ItemEditDialog detailDialog;
    final SceneEntity2 sceneEntity;
    final Context context;

    AreaCreateCallback(SceneEditor owner, ItemEditDialog detailDialog, SceneEntity2 sceneEntity, Context context) {
        this.owner = owner;
        this.detailDialog = detailDialog;
        this.sceneEntity = sceneEntity;
        this.context = context;
    }

    @Override
    public void onSceneCreated(boolean success, String sceneId, String sceneName) {
        // The listener under this key is set to null first, so the failure path below leaves it
        // cleared as well.
        SceneEditManager.getInstance().addListener("SceneItemEditMethod", null);
        SceneEntity2 created = DeviceStore.getInstance().statesByKey.get(sceneId);
        // A reported success still counts as failure here if the store does not yet hold the
        // returned scene id.
        if (!success || created == null) {
            ResultDialogManager.getInstance().showMessage(false, String.format(context.getResources().getString(R.string.create_scene_failed_msg), sceneName));
            return;
        }
        owner.saveSceneIcon(context, detailDialog, created);
        owner.saveSceneDescription(context, detailDialog, created);
    }
}
