package app.command;

import android.content.Context;

import app.device.store.ChannelHolder;
import app.device.store.ConnectionState;

import com.evleren.SmartHome.localLan.NetCommunication;
import com.evleren.SmartHome.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives login replies (102) for GatewayManager. A successful one records the session: the role
 * (1 admin, 2 operator), the password sent, whether the operator may log in without one, the
 * login action as the mode, and the gateway's address.
 */
class LoginResponseHandler implements ResponseHandler {
    final GatewayManager owner;

    LoginResponseHandler(GatewayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        // optInt gives 0 when "action" is missing, and that 0 is still passed on and, on success,
        // stored as the mode.
        int action = jsonObj.optInt("action");
        ConnectionState state = ConnectionState.getInstance();
        // Set on failure too, so a failed login marks the link not connected.
        state.setConnected(success);
        if (success) {
            state.setLoginRole(jsonObj.getInt("role"));
            // The password stored is the one this app sent, not one from the reply.
            state.setPassword(owner.loginPassword);
            state.setPasswordLoginDisabled(jsonObj.optInt("nopwd") == 1);
            state.setMode(action);
            // Falls back to NetCommunication.defaultGatewayIp when no address is saved.
            ChannelHolder.ip = PreferenceStore.getInstance().getString(context,
                    PreferenceStore.gatewayIpAddrKey, NetCommunication.defaultGatewayIp);
        }
        owner.notifyListeners(action, success, jsonObj.optString("account"));
    }
}
