/*
 * Forwards the success flag of each password reset reply to ResetPasswordManager's listeners; the
 * reply body is not read.
 */
package app.command;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives password reset replies (110) for ResetPasswordManager.
 */
class ResetPasswordResponseHandler implements ResponseHandler {
    final ResetPasswordManager owner;

    ResetPasswordResponseHandler(ResetPasswordManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) {
        owner.notifyListeners(success);
    }
}
