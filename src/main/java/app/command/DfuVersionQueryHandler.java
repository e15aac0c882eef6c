package app.command;

import android.content.Context;

import app.device.store.ChannelHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the version reply 0x1020005: the gateway's vendor, versions, system info, name and MAC
 * go to the listeners as text ("" for a field the reply lacks), and its name, versions and system
 * info are kept in ChannelHolder for the screens that show them later.
 */
class DfuVersionQueryHandler implements ResponseHandler {
    final DfuVersionQueryCmd owner;

    DfuVersionQueryHandler(DfuVersionQueryCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // On failure the stored values stay as they were, but the listeners still get the reply's
        // fields.
        if (success) {
            ChannelHolder.connectedGatewayName = json.optString("gwname");
            ChannelHolder.gwAppVersion = json.optString("appswver");
            // gwAppVersion and gatewayVersion both take appswver, so the two always read the same.
            ChannelHolder.gatewayVersion = json.optString("appswver");
            ChannelHolder.gatewayBuild = json.optString("apphwver");
            ChannelHolder.systemCapId = json.optString("syscapid");
            ChannelHolder.systemUptime = json.optString("sysuptime");
        }
        // The listeners get a field as "" when it is absent, whether or not the reply succeeded.
        owner.notifyListeners(success, json.optString("vendor"), json.optString("gwhwver"),
                json.optString("gwfwver"), json.optString("apphwver"), json.optString("appswver"),
                json.optString("syscapid"), json.optString("sysuptime"), json.optString("gwname"),
                json.optString("gwmac"));
    }
}
