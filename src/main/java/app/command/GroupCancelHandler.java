package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the owner's listeners which area the apply reply is for.
 */
class GroupCancelHandler implements ResponseHandler {
    final GroupCancelNotifier owner;

    GroupCancelHandler(GroupCancelNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        // groupid must be present. It is passed on as decimal text, for example 7 as "7".
        owner.notifyListeners(success, "" + jsonObj.getInt("groupid"));
    }
}
