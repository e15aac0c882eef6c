/*
 * Passes the join time and join type to PermitJoinCmd's listeners with an empty message. Both
 * fields are read with getInt, so a reply missing either throws.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the permit-join reply 2 {jointime, jointype}.
 */
class PermitJoinHandler implements ResponseHandler {
    final PermitJoinCmd owner;

    PermitJoinHandler(PermitJoinCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        owner.notifyListeners(success, json.getInt("jointime"), json.getInt("jointype"), "");
    }
}
