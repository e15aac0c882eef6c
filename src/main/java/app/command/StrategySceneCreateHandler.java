/*
 * Built with the SceneEditManager whose listeners it reports to. A reply is logged, then on
 * success turned into a SceneEntity2 that gets its area, parsed strategy, default colour, icon and
 * creation time before it goes into the store under its id. Listeners are told in both cases.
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
 * On success adds the new strategy scene to the store with its plan, stored in its area; its scene
 * type follows the strategy: circadian (7) is type 4, animation (8) type 5, any other a control
 * profile scene (2).
 */
class StrategySceneCreateHandler implements ResponseHandler {
    final SceneEditManager owner;

    StrategySceneCreateHandler(SceneEditManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        // Read before the success check, so a reply without scenename throws JSONException and no
        // listener is told.
        String sceneName = jsonObj.getString("scenename");
        String sceneId = "";
        if (success) {
            sceneId = "" + jsonObj.getInt("sceneid");
            int strategyType = jsonObj.getInt("strategytype");
            SceneEntity2 scene = new SceneEntity2();
            scene.setId(sceneId);
            scene.setName(sceneName);
            scene.setSceneType(strategyType == 7 ? 4 : strategyType == 8 ? 5 : 2);
            scene.getGroupIds().add("" + jsonObj.getInt("groupid"));
            scene.setStrategy(StrategyJson.parseStrategy(strategyType, jsonObj));
            scene.setColor(DeviceStore.getInstance().defaultColor);
            scene.setIcon(BaseCommandManager.getDeviceIcon(context, scene, SmartHomeDbHelper.versionTwo));
            // The creation time is taken once and the same value is written to the item store, so
            // both hold one time.
            scene.setCreateTime(System.currentTimeMillis());
            ItemStore.getInstance(context).setItemTime(sceneId, SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeOne, scene.getCreateTime());
            DeviceStore.getInstance().statesByKey.put(sceneId, scene);
        }
        // On failure sceneId is still the empty string.
        owner.notifyListeners(success, sceneId, sceneName);
    }
}
