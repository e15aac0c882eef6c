/*
 * Rebuilds a known scene's group list from a membership reply. The scene's group ids and group map
 * are cleared, each returned group is re-added with an empty member set, and SceneGroupMemberCmd
 * is asked for that group's members. On failure a toast names the scene. Listeners are notified in
 * every case.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.release.R;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SyncSceneMembershipHandler implements ResponseHandler
{
    final SyncSceneMembershipCmd syncSceneCmd;

    SyncSceneMembershipHandler(SyncSceneMembershipCmd syncSceneCmd)
    {
        this.syncSceneCmd = syncSceneCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        String sceneid = "" + jsonObj.getInt("sceneid");
        String sceneName = "";

        // If the scene is not in statesByKey, nothing changes and no toast is shown, but listeners
        // are still notified at the end.
        if (DeviceStore.getInstance().statesByKey.containsKey(sceneid))
        {
            SceneEntity2 sEntity = DeviceStore.getInstance().statesByKey.get(sceneid);

            sceneName = sEntity.getName();

            if (success)
            {
                int groupnum = jsonObj.getInt("groupnum");
                // Ids and the map are cleared together so the two stay in step; with groupnum 0
                // the scene is left in no group.
                sEntity.getGroupIds().clear();
                sEntity.getGroupMap().clear();
                if (groupnum > 0)
                {
                    // "groups" is read only when groupnum is above 0, and the loop follows the
                    // array's length, not groupnum.
                    JSONArray numberList = jsonObj.getJSONArray("groups");

                    for (int j = 0; j < numberList.length(); ++j)
                    {
                        JSONObject groupJson = numberList.getJSONObject(j);
                        // The name is discarded, but getString makes it required: a group without
                        // "name" throws JSONException.
                        groupJson.getString("name");
                        String groupId = "" + groupJson.getInt("groupid");

                        sEntity.getGroupIds().add(groupId);
                        sEntity.getGroupMap().put(groupId, new HashSet<>());
                        
                        // One member request is sent per group, each with third argument 1, as
                        // soon as that group has been added.
                        SceneGroupMemberCmd.getInstance().requestGroupMembers(sceneid, groupId, 1);
                    }
                }
            }
            else
            {
                String rspMsg = String.format(
                    ctx.getResources()
                    .getString(R.string.exception_msg_sync_scene_membership_failed), sceneName);
                syncSceneCmd.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
            }
        }
        
        // Listeners hear of the membership reply right after the member requests are sent.
        SyncSceneMembershipCmd.notifyListeners(success, sceneid);
    }

}
