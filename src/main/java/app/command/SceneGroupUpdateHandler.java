/*
 * Handles the reply to a scene update in a group. It looks up the scene and group names, and on
 * failure it shows a toast and collects the devices that failed. It then always requests the
 * scene's membership and the group's members again before notifying SceneGroupManager.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

class SceneGroupUpdateHandler implements ResponseHandler {

    final SceneGroupManager owner;

    SceneGroupUpdateHandler(SceneGroupManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

        AppLogger.getInstance().log(jsonObj.toString());

        // msg stays empty unless the update fails.
        String msg = "";
        // Both names stay empty when the scene or the group is not in DeviceStore.
        String sceneName = "";
        String roomName = "";

        String strSceneId = "" + jsonObj.getInt("sceneid");
        String strRoomId = "" + jsonObj.getInt("groupid");
        List<String> failedDevices = new ArrayList<String>();

        if (DeviceStore.getInstance().statesByKey.get(strSceneId) != null) {
            sceneName =  DeviceStore.getInstance().statesByKey.get(strSceneId).getName();
        }

        if (DeviceStore.getInstance().devicesByKey.get(strRoomId) != null) {
            roomName = DeviceStore.getInstance().devicesByKey.get(strRoomId).getName();
        }

        if (!success) {
            msg = String.format(context.getResources().getString(R.string.update_scene_failed_msg), sceneName);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);

            // faillist is optional; without it the failed-device list passed on is empty.
            if (jsonObj.has("faillist")) {
                JSONArray failedList = jsonObj.getJSONArray("faillist");

                if (failedList.length() > 0) {

                    for (int j = 0; j < failedList.length(); j++) {

                        JSONObject deviceObj = failedList.getJSONObject(j);
                        int light = deviceObj.getInt("deviceid");
                        int endpoint = deviceObj.getInt("epid");
                        // Each failed device is recorded as deviceid-epid, e.g. device 5 on
                        // endpoint 2 becomes "5-2".
                        failedDevices.add(light + "-" + endpoint);
                    }
                }
            }

        }

        //request get scene membership
        SyncSceneMembershipCmd.getInstance().requestSyncMembership(Integer.valueOf(strSceneId).intValue());
        // Both refresh requests go out on success and on failure alike.
        SceneGroupMemberCmd.getInstance().requestGroupMembers(strSceneId, strRoomId, 2);
        owner.notifyResult(success, strSceneId, sceneName, strRoomId, roomName, msg, failedDevices);
    }
}
