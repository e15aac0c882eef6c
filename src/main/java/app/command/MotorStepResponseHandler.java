/*
 * Passes the step count of each motor step notice straight to MotorStepManager's listeners without
 * touching any store; a notice without steps throws JSONException.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the motor step notice 32780 {steps}.
 */
class MotorStepResponseHandler implements ResponseHandler {
    final MotorStepManager owner;

    MotorStepResponseHandler(MotorStepManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        owner.notifyListeners(success, json.getInt("steps"));
    }
}
