package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.strategy.StrategyProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the profile update reply 268 {profileid, profilename, strategytype, strategy}: when it
 * succeeds, the stored profile takes the new name and strategy.
 */
class ProfileUpdateHandler implements ResponseHandler {
    final ProfileUpdater owner;

    ProfileUpdateHandler(ProfileUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // Read before success is checked, so a reply without "profilename" throws even on failure.
        String profileName = json.getString("profilename");
        // tagsByName is looked up with the profile id as text.
        StrategyProfile profile = DeviceStore.getInstance().tagsByName.get("" + json.getInt("profileid"));
        if (success && profile != null) {
            profile.setName(profileName);
            // StrategyJson is given the whole reply, with the strategy type chosen by
            // "strategytype".
            profile.setStrategy(StrategyJson.parseStrategy(json.getInt("strategytype"), json));
        }
        owner.notifyListeners(success, profileName);
    }
}
