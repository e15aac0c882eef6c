package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the area identify reply 96 {groupid}.
 */
class GroupIdentifyHandler implements ResponseHandler {
    final GroupIdentifier owner;

    GroupIdentifyHandler(GroupIdentifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        owner.notifyListeners(success, json.getInt("groupid"));
    }
}
