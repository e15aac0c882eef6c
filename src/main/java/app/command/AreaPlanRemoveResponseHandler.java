package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the plan removal reply 222 {groupid, planid}; the listeners drop the plan.
 */
class AreaPlanRemoveResponseHandler implements ResponseHandler {
    final AreaPlanRemoveManager owner;

    AreaPlanRemoveResponseHandler(AreaPlanRemoveManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // Both ids are read as numbers and passed on as decimal strings. A missing id throws
        // JSONException, even on a failed reply.
        owner.notifyListeners(success, "" + json.getInt("groupid"), "" + json.getInt("planid"));
    }
}
