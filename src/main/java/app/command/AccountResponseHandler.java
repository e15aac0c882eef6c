package app.command;

import android.content.Context;

import app.device.store.ConnectionState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the account reply 106. A password-login change (action 3) that worked is kept in the
 * connection state; the listeners get the reply's fields and its success code as the status.
 */
class AccountResponseHandler implements ResponseHandler {
    final AccountManager owner;

    AccountResponseHandler(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        int action = json.getInt("action");
        // Only a successful action 3 changes the connection state. nopwd 1 disables password
        // login, and any other value enables it.
        if (success && action == 3) {
            ConnectionState.getInstance().setPasswordLoginDisabled(json.getInt("nopwd") == 1);
        }
        // Listeners hear every reply, failed ones included. Missing fields arrive as 0 or as empty
        // strings.
        owner.notifyListeners(action, json.optInt("success"), json.optString("account"),
                json.optString("username"), json.optString("newpassword"));
    }
}
