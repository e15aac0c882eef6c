/*
 * Logs the raw reply, reads its status and openport fields and passes both to the
 * OpenPortRequester's notifyStatus. errcode is not consulted.
 */
package app.command;

import android.content.Context;

import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class OpenPortHandler implements ResponseHandler {
    OpenPortRequester owner;

    OpenPortHandler(OpenPortRequester owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());

        int status = jsonObj.getInt("status");
        int openport = jsonObj.getInt("openport");

        owner.notifyStatus(status, openport);
    }

}
