/*
 * Passes the gateway information reply on to GatewayInfoManager's listeners without storing any of
 * it.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the gateway information reply 0x3020001 {wifimode, wifichannel, zigbeepanid,
 * zigbeeex_panid}.
 */
class GatewayInfoResponseHandler implements ResponseHandler {
    final GatewayInfoManager owner;

    GatewayInfoResponseHandler(GatewayInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // optInt gives 0 and optString gives "" for missing fields. So a failed or partial reply
        // still reaches the listeners, with those defaults.
        owner.notifyListeners(success, json.optInt("wifimode"), json.optInt("wifichannel"),
                json.optInt("zigbeepanid"), json.optString("zigbeeex_panid"));
    }
}
