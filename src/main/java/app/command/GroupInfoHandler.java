package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the area record 36: the area's members replace those the store holds, as
 * "deviceid-epid" keys, and the listeners of the area's state are told. Areas the store does not
 * hold are skipped.
 */
class GroupInfoHandler implements ResponseHandler {
    final GroupInfoSync owner;

    GroupInfoHandler(GroupInfoSync owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get("" + json.getInt("groupid"));
        // A failed reply or an unknown area leaves the members as they were and tells no listener.
        if (!success || group == null) {
            return;
        }
        // members must be present, or getJSONArray throws before the old members are cleared.
        JSONArray members = json.getJSONArray("members");
        // Cleared before filling, so members the reply no longer lists leave the store, and an
        // empty list leaves the area with none.
        group.getDeviceIds().clear();
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            group.getDeviceIds().add(CommonUtils.buildEndpointKey("" + member.getInt("deviceid"), "" + member.getInt("epid")));
        }
        GroupStateNotifier.getInstance().notifyListeners(true, group.getId());
        GroupStatusNotifier.getInstance().notifyListeners(true, group.getId());
    }
}
