/*
 * Turns a reply about taking a scene out of an area into one listener notice. It looks up display
 * names for the scene and the area in DeviceStore. It gathers the endpoints that failed as
 * "deviceid-epid" keys, asks SyncSceneMembershipCmd to re-read the scene's areas, and then passes
 * everything to the owner's notifyListeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 56 to taking a scene out of an area {sceneid, groupid, faillist[deviceid,
 * epid]}, the counterpart of SceneGroupUpdateHandler: the devices that failed are collected and the
 * scene's areas are synced again.
 */
class RemoveGroupFromSceneHandler implements ResponseHandler {
    final TriggerManager owner;

    RemoveGroupFromSceneHandler(TriggerManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // getInt throws JSONException when sceneid is absent; the decimal string, for example 12
        // becoming "12", is the key form statesByKey uses.
        String sceneId = "" + json.getInt("sceneid");
        String groupId = "" + json.getInt("groupid");
        // The names stay empty strings when the store has no entry for the id.
        String sceneName = "";
        String groupName = "";
        if (DeviceStore.getInstance().statesByKey.get(sceneId) != null) {
            sceneName = DeviceStore.getInstance().statesByKey.get(sceneId).getName();
        }
        if (DeviceStore.getInstance().devicesByKey.get(groupId) != null) {
            groupName = DeviceStore.getInstance().devicesByKey.get(groupId).getName();
        }
        List<String> failedDevices = new ArrayList<>();
        // The fail list is read only on a failed reply, so a success always reports an empty list.
        if (!success && json.has("faillist")) {
            JSONArray failed = json.getJSONArray("faillist");
            for (int i = 0; i < failed.length(); i++) {
                JSONObject device = failed.getJSONObject(i);
                failedDevices.add(device.getInt("deviceid") + "-" + device.getInt("epid"));
            }
        }
        // The membership re-sync is requested whatever the outcome, and before the listeners hear
        // of it.
        SyncSceneMembershipCmd.getInstance().requestSyncMembership(Integer.parseInt(sceneId));
        owner.notifyListeners(success, sceneId, sceneName, groupId, groupName, "", failedDevices);
    }
}
