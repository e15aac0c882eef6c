package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the area identify reply 96 {groupid, identifytime}: the listeners hear whether the area
 * now identifies, so the answer to a stop (identifytime 0) does not read as a new start.
 */
class GroupIdentifyHandler implements ResponseHandler {
    final GroupIdentifier owner;

    GroupIdentifyHandler(GroupIdentifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // A missing identifytime reads as 0, so such a reply counts as not identifying. groupid
        // must be present.
        owner.notifyListeners(success && json.optInt("identifytime") > 0, json.getInt("groupid"));
    }
}
