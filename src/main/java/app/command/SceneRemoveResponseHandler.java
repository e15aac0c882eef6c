/*
 * Handles a scene removal reply by taking the scene's name from the cached state and dropping that
 * state on success. It then shows a success or failure message through ResultDialogManager and
 * notifies SceneRemoveManager.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import app.device.store.DeviceStore;

import org.json.JSONException;
import org.json.JSONObject;

class SceneRemoveResponseHandler implements ResponseHandler {
    final SceneRemoveManager owner;

    SceneRemoveResponseHandler(SceneRemoveManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        String sceneId = "" + jsonObj.getInt("sceneid");
        String sceneName = "";
        String message = "";
        // The name is read before removal so the message can still name the deleted scene; an
        // unknown id gives an empty name.
        if (DeviceStore.getInstance().statesByKey.containsKey(sceneId)) {
            sceneName = DeviceStore.getInstance().statesByKey.get(sceneId).getName();
        }
        if (result) {
            DeviceStore.getInstance().statesByKey.remove(sceneId);
            message = String.format(context.getResources().getString(R.string.remove_scene), sceneName)
                    + context.getResources().getString(R.string.success);
        } else {
            message = String.format(context.getResources().getString(R.string.remove_scene), sceneName)
                    + context.getResources().getString(R.string.failed);
            // Only failures are also recorded through showMessage, without a toast.
            owner.showMessage(context, message, 1, false);
        }
        ResultDialogManager.getInstance().showMessage(result, message);
        owner.notifyResult(result, sceneId, sceneName);
    }
}
