/*
 * Passes the six reply fields as text to NetModeSetter's listeners without touching any store.
 * optString never throws, so the handler declares no JSONException, and a number in the reply
 * arrives as its decimal text.
 */
package app.command;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives network mode replies (0x102000e) for NetModeSetter; missing fields come as "".
 */
class NetModeResponseHandler implements ResponseHandler {
    final NetModeSetter owner;

    NetModeResponseHandler(NetModeSetter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) {
        owner.notifyListeners(success, jsonObj.optString("netmode"), jsonObj.optString("ssid"),
                jsonObj.optString("encrypt"), jsonObj.optString("key"), jsonObj.optString("linkstatus"),
                jsonObj.optString("ipaddr"));
    }
}
