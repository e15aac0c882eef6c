/*
 * Rebuilds the local group list from a full group-sync reply and starts the follow-up requests for
 * each group. On success devicesByKey is emptied and refilled with one GroupEntity2 per listed
 * group. Names and ids come from the reply; description, icon and times come from ItemStore. A
 * per-group request is sent for each group. Every group in the map then gets an info sync and a
 * plan request, and the flagged follow-up syncs run. On failure only a toast and the listener call
 * happen.
 */
package app.command;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;

class SyncAllGroupHandler implements ResponseHandler {

    final SyncAllGroupNotifier owner;

    SyncAllGroupHandler(SyncAllGroupNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

        String msg = "";

        if (success) {

            // The map is cleared before parsing, so groups missing from the reply disappear, and a
            // groupnum of 0 leaves the map empty.
            DeviceStore.getInstance().devicesByKey.clear();

            int num = jsonObj.getInt("groupnum");
            if (num > 0) {

                // The loop runs over the array's own length, not over groupnum.
                JSONArray numberList = jsonObj.getJSONArray("groups");

                for (int i = 0; i < numberList.length(); i++) {

                    GroupEntity2 entity = new GroupEntity2();
                    JSONObject obj = numberList.getJSONObject(i);
                    entity.setColor(DeviceStore.getInstance().defaultColor);
                    entity.setName(obj.getString("name"));

                    Log.v(" group name " + obj.getString("name"), "handle Json");
                    entity.setId("" + obj.getInt("groupid"));
                    entity.setDescription(ItemStore.getInstance(context).getDescription(entity.getId(), SmartHomeDbHelper.versionOne));
                    entity.setIcon(BaseCommandManager.getDeviceIcon(context, entity, SmartHomeDbHelper.versionOne));
                    entity.setCreateTime(ItemStore.getInstance(context).getCreateTime(entity.getId(), SmartHomeDbHelper.versionOne));
                    entity.setLastUseTime(ItemStore.getInstance(context).getItemTime(entity.getId(), SmartHomeDbHelper.versionOne, SmartHomeDbHelper.typeTwo));
                    DeviceStore.getInstance().devicesByKey.put(entity.getId(), entity);
                    Log.v("group last use time " + entity.getLastUseTime(), "handleJsonRecvAndSend");

                    // A fresh params map is built here rather than the owner's shared one, so each
                    // group gets its own request.
                    Map<String, Object> params = new HashMap<>();
                    params.put("commandid", 35);
                    params.put("groupid", Integer.valueOf(entity.getId()));
                    MessageDispatcher.getInstance().send(params);
                    Log.v("sync group " + entity.getId(), "group");
                }

            }

            // The map is iterated as raw GroupEntity2 entries even though it was filled with
            // GroupEntity2 values.
            Set set = DeviceStore.getInstance().devicesByKey.entrySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                Map.Entry<String, GroupEntity2> entry = (Map.Entry<String, GroupEntity2> ) iterator.next();
                int groupId = Integer.valueOf(entry.getKey()).intValue();
                GroupInfoSync.getInstance().requestSync(groupId);
                AreaPlanManager.getInstance().requestAreaPlans(entry.getKey());
            }

            // The two follow-up syncs run only when FlagManager's enabled flag is set.
            if (FlagManager.getInstance().enabled) {
                FollowUpSync.getInstance().request();
                LateFollowUpSync.getInstance().request();
            }


        } else {
            msg = context.getResources().getString(R.string.exception_msg_sync_area_list_failed);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        owner.notifyListeners(success, msg);
        // syncState is copied into DeviceStore's groupId only on success, and only after the
        // listeners have run.
        if(success) {
            DeviceStore.getInstance().groupId = SyncAllGroupNotifier.syncState;
        }
    }
}
