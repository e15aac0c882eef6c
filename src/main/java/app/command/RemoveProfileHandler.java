/*
 * Handles the reply to removing a strategy profile. On success the profile leaves DeviceStore's
 * tagsByName; in either case a result dialog shows the outcome before the owner is notified.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;

class RemoveProfileHandler implements ResponseHandler {

    final StrategyProfileManager owner;

    RemoveProfileHandler(StrategyProfileManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

        String profileId = "" + jsonObj.getInt("profileid");
        // The name is read before the removal so the success message can still show it; it stays
        // empty if the id is unknown.
        String profileName = "";
        String msg;

        if (DeviceStore.getInstance().tagsByName.containsKey(profileId)) {
            profileName = DeviceStore.getInstance().tagsByName.get(profileId).getName();
        }

        if (success) {
            DeviceStore.getInstance().tagsByName.remove(profileId);
            msg = String.format(context.getResources().getString(R.string.remove_strategy_profile_success_msg), profileName);
        } else {
            msg = String.format(context.getResources().getString(R.string.remove_strategy_profile_failed_msg), profileName);
            // Only a failure also shows a toast, so a failed removal is reported both by toast and
            // by the dialog.
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        ResultDialogManager.getInstance().showMessage(success, msg);

        owner.notifyResult(success, profileId, profileName);
    }
}
