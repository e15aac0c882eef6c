package app.command;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;

/**
 * Handles the scene list (264): each scene the gateway holds is added or updated in the store with
 * its type, priority and areas, and scenes it no longer holds are dropped.
 */
class SceneListHandler implements ResponseHandler {
    final SceneCmd owner;

    SceneListHandler(SceneCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        if (success) {
            JSONArray list = json.getJSONArray("list");
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String sceneId = "" + item.getInt("sceneid");
                ids.add(sceneId);
                SceneEntity2 scene = DeviceStore.getInstance().statesByKey.get(sceneId);
                if (scene == null) {
                    scene = new SceneEntity2();
                    scene.setId(sceneId);
                    scene.setIcon(BaseCommandManager.getDeviceIcon(context, scene, SmartHomeDbHelper.versionTwo));
                    scene.setDescription(ItemStore.getInstance(context).getDescription(sceneId, SmartHomeDbHelper.versionTwo));
                    scene.setCreateTime(ItemStore.getInstance(context).getItemTime(sceneId, SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeOne));
                    scene.setLastUseTime(ItemStore.getInstance(context).getItemTime(sceneId, SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeTwo));
                    DeviceStore.getInstance().statesByKey.put(sceneId, scene);
                }
                scene.setName(item.getString("name"));
                scene.setSceneType(item.optInt("scenetype"));
                JSONObject opt = item.optJSONObject("opt");
                if (opt != null) {
                    scene.setPriority(opt.optInt("priority"));
                    scene.setOverrideSecs(opt.optInt("overridesecs"));
                }
                scene.getGroupIds().clear();
                JSONArray groups = item.optJSONArray("groups");
                for (int j = 0; groups != null && j < groups.length(); j++) {
                    scene.getGroupIds().add("" + groups.getInt(j));
                }
            }
            DeviceStore.getInstance().statesByKey.keySet().retainAll(ids);
        }
        owner.notifyListeners(success);
    }
}
