package app.command;

import android.content.Context;

import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the status and open port from the reply to the owner's listeners.
 */
class OpenPortHandler implements ResponseHandler {
    OpenPortRequester owner;

    OpenPortHandler(OpenPortRequester owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject demoJson) throws JSONException {
        // Both fields are required; if either is missing, getInt throws and nothing is notified.
        AppLogger.getInstance().log(demoJson.toString());

        int status = demoJson.getInt("status");
        int openport = demoJson.getInt("openport");

        owner.notifyStatus(status, openport);
    }

}
