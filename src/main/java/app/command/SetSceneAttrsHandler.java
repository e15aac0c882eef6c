/*
 * Handles the reply to a scene attribute command. Whatever the outcome, it asks for gateway status
 * 3 and a membership sync for the scene, then passes the reply's tokenid and ids to
 * SceneAttributesManager's listeners.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class SetSceneAttrsHandler implements ResponseHandler {

    SetSceneAttrsHandler(SceneAttributesManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        // The reply must carry tokenid, sceneid and groupid, or a JSONException stops handling
        // before the follow-up requests.
        String tokenid = jsonObj.getString("tokenid");
        String sceneid = "" + jsonObj.getInt("sceneid");
        String groupid = "" + jsonObj.getInt("groupid");
        GatewayStateManager.getInstance().requestStatus(3);
        SyncSceneMembershipCmd.getInstance().requestSyncMembership(jsonObj.getInt("sceneid"));
        owner.notifyListeners(success, sceneid, groupid, tokenid);
    }

    private final SceneAttributesManager owner;
}
