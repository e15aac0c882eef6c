package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the rule sync reply 138; the listeners learn whether it worked.
 */
class SyncRuleResponseHandler implements ResponseHandler {
    final SyncRuleManager owner;

    SyncRuleResponseHandler(SyncRuleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // The reply body is not read; listeners always get an empty message.
        owner.notifyListeners(success, "");
    }
}
