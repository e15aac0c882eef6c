/*
 * Turns an endpoint status reply into an endpoint key and passes it, with the result and raw JSON,
 * to DetailLoader.notifyStatusChanged.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class EndpointStatusHandler implements ResponseHandler {
    final DetailLoader owner;

    EndpointStatusHandler(DetailLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        String controllerId = "" + jsonObj.getInt("deviceid");
        String epId = "" + jsonObj.getInt("epid");
        // Joined with a dash, so deviceid 12 and epid 3 give "12-3".
        String epDeviceId = controllerId + '-' + epId;
        owner.notifyStatusChanged(result, epDeviceId, jsonObj);
    }
}
