/*
 * Logs a scene operation reply and passes its result and scene id to SceneOperationNotifier.
 */
package app.command;

import android.content.Context;

import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class SceneOperationResponseHandler implements ResponseHandler {
    final SceneOperationNotifier owner;

    SceneOperationResponseHandler(SceneOperationNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        String sceneId = "" + jsonObj.getInt("sceneid");
        // The value is discarded, but getString throws JSONException when op is missing, so such a
        // reply never reaches notifyResult.
        jsonObj.getString("op");
        owner.notifyResult(result, sceneId);
    }
}
