package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 216 to a plan change: the changed plan goes to the listeners, which put it in
 * place of the old one.
 */
class AreaPlanUpdateHandler implements ResponseHandler {
    final AreaPlanUpdateManager owner;

    AreaPlanUpdateHandler(AreaPlanUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // A failed reply passes a null plan, so listeners must check success first. groupid is
        // required either way.
        owner.notifyListeners(success, "" + json.getInt("groupid"), success ? CreateAreaPlanHandler.readPlan(json) : null);
    }
}
