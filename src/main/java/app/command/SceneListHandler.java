/*
 * Rebuilds DeviceStore.statesByKey from the gateway's scene list. Scenes seen for the first time
 * are seeded from data the app keeps locally in ItemStore. Name, type, colour, strategy, priority,
 * areas and per device type attributes are then refreshed from the reply. Ids missing from the
 * reply are removed from the store, and in every case that does not throw, both SceneCmd's and
 * SystemInfoManager's listeners are told the outcome.
 */
package app.command;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import app.attribute.DeviceAttributes;
import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;

/**
 * Handles the scene list (264): each scene the gateway holds is added or updated in the store with
 * its type, priority, areas, plan (strategytype, strategy) and device type settings (attrs), and
 * scenes it no longer holds are dropped; SystemInfoManager's listeners are told.
 */
class SceneListHandler implements ResponseHandler {
    final SceneCmd owner;

    SceneListHandler(SceneCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // A failed reply leaves the store as it was, but the listeners are still notified.
        if (success) {
            JSONArray list = json.getJSONArray("list");
            // ids collects every scene id in the reply so that stale scenes can be dropped
            // afterwards.
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String sceneId = "" + item.getInt("sceneid");
                ids.add(sceneId);
                SceneEntity2 scene = DeviceStore.getInstance().statesByKey.get(sceneId);
                // Icon, description, creation time and last use time come from ItemStore, and only
                // for scenes new to the store; existing scenes keep the values they already hold.
                if (scene == null) {
                    scene = new SceneEntity2();
                    scene.setId(sceneId);
                    scene.setIcon(BaseCommandManager.getDeviceIcon(context, scene, SmartHomeDbHelper.versionTwo));
                    scene.setDescription(ItemStore.getInstance(context).getDescription(sceneId, SmartHomeDbHelper.versionTwo));
                    scene.setCreateTime(ItemStore.getInstance(context).getCreateTime(sceneId, SmartHomeDbHelper.versionTwo));
                    scene.setLastUseTime(ItemStore.getInstance(context).getItemTime(sceneId, SmartHomeDbHelper.versionTwo, SmartHomeDbHelper.typeTwo));
                    DeviceStore.getInstance().statesByKey.put(sceneId, scene);
                }
                scene.setName(item.getString("name"));
                // optInt turns a missing scenetype into 0.
                scene.setSceneType(item.optInt("scenetype"));
                // the card tints the scene's icon with its colour, as the area list sync gives areas
                scene.setColor(DeviceStore.getInstance().defaultColor);
                // Without strategytype the scene keeps whatever strategy it held before.
                if (item.has("strategytype")) {
                    scene.setStrategy(StrategyJson.parseStrategy(item.getInt("strategytype"), item));
                }
                JSONObject opt = item.optJSONObject("opt");
                // Priority and override seconds change only when "opt" is present; a missing field
                // inside it becomes 0.
                if (opt != null) {
                    scene.setPriority(opt.optInt("priority"));
                    scene.setOverrideSecs(opt.optInt("overridesecs"));
                }
                // The area ids are cleared before refilling, so an area removed on the gateway
                // disappears, and a scene without "groups" ends up with none.
                scene.getGroupIds().clear();
                JSONArray groups = item.optJSONArray("groups");
                for (int j = 0; groups != null && j < groups.length(); j++) {
                    scene.getGroupIds().add("" + groups.getInt(j));
                }
                // a user specified scene's attrs [devicetype, attrs{levelpercent, colortemperature}]
                JSONArray attrs = item.optJSONArray("attrs");
                // Entries are put by device type into the existing map, which is not cleared, so
                // device types absent from this reply keep their earlier values. A missing
                // levelpercent or colortemperature throws and aborts the whole handler before the
                // pruning and notices below.
                for (int j = 0; attrs != null && j < attrs.length(); j++) {
                    JSONObject values = attrs.getJSONObject(j).getJSONObject("attrs");
                    DeviceAttributes typeAttrs = new DeviceAttributes();
                    typeAttrs.setLevelPercent(values.getInt("levelpercent"));
                    typeAttrs.setColorTemperature(values.getInt("colortemperature"));
                    scene.getAttributes().put(attrs.getJSONObject(j).getInt("devicetype"), typeAttrs);
                }
            }
            // retainAll on the key set view removes the entries themselves; if the store holds 1,
            // 2 and 3 and the reply lists 1 and 3, scene 2 is dropped, and an empty list empties
            // the store.
            DeviceStore.getInstance().statesByKey.keySet().retainAll(ids);
        }
        owner.notifyListeners(success);
        // SystemInfoManager's listeners are notified with an empty string as the second argument.
        SystemInfoManager.getInstance().notifyListeners(success, "");
    }
}
