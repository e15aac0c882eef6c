/*
 * Handles the reply to a scene creation request. On success it builds a SceneEntity2 from the
 * reply, stores its creation time in ItemStore and puts it into DeviceStore.statesByKey under its
 * id. In every case that gets past reading the name, it calls SceneCreator's notifyListeners with
 * the outcome.
 */
package app.command;

import android.content.Context;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a scene creation reply: on success the new scene joins the store, and either way the
 * owner's listeners are told.
 */
class SceneCreateHandler implements ResponseHandler {
    final SceneCreator owner;

    SceneCreateHandler(SceneCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        // scenename is read even on failure; a reply without it throws here, so the listeners
        // never hear of it.
        String sceneName = jsonObj.getString("scenename");
        String sceneId = "";
        // On failure sceneId stays empty and the store is left untouched.
        if (success) {
            sceneId = "" + jsonObj.getInt("sceneid");
            SceneEntity2 scene = new SceneEntity2();
            scene.setId(sceneId);
            scene.setName(sceneName);
            scene.setSceneType(jsonObj.getInt("scenetype"));
            scene.setColor(DeviceStore.getInstance().defaultColor);
            // Only scenes sent with "opt" carry a priority; a missing overridesecs becomes 0
            // through optInt.
            if (jsonObj.has("opt")) {
                JSONObject opt = jsonObj.getJSONObject("opt");
                scene.setPriority(opt.getInt("priority"));
                scene.setOverrideSecs(opt.optInt("overridesecs"));
            }
            scene.setIcon(BaseCommandManager.getDeviceIcon(context, scene, SmartHomeDbHelper.versionTwo));
            scene.setCreateTime(System.currentTimeMillis());
            // The creation time is also persisted in ItemStore under the scene id.
            ItemStore.getInstance(context).setItemTime(sceneId, SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeOne, scene.getCreateTime());
            // An existing entry with the same id is replaced.
            DeviceStore.getInstance().statesByKey.put(sceneId, scene);
        }
        owner.notifyListeners(success, sceneId, sceneName);
    }
}
