package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 0x102000a: the scene's member set for the area becomes the "deviceid-epid"
 * keys of "list". Scenes the store does not hold are skipped; the listeners hear of every reply,
 * with the type that the area was last asked with when the reply carries none.
 */
class SceneGroupMemberHandler implements ResponseHandler {
    final SceneGroupMemberCmd owner;

    SceneGroupMemberHandler(SceneGroupMemberCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        SceneEntity2 scene = DeviceStore.getInstance().statesByKey.get("" + json.getInt("sceneid"));
        if (success && scene != null) {
            Set<String> members = new HashSet<>();
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject member = list.getJSONObject(i);
                members.add(CommonUtils.buildEndpointKey("" + member.getInt("deviceid"), "" + member.getInt("epid")));
            }
            scene.getGroupMap().put("" + json.getInt("groupid"), members);
        }
        Integer requested = owner.requestedTypes.get(json.getInt("sceneid") + "-" + json.getInt("groupid"));
        owner.notifyListeners(success, "" + json.getInt("sceneid"), "" + json.getInt("groupid"),
                json.optInt("type", requested == null ? 0 : requested));
    }
}
