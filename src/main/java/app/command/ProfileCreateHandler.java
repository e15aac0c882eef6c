/*
 * Handles the reply to a strategy profile creation. On success it rebuilds the strategy from the
 * reply and wraps it in a new StrategyProfile, stored in DeviceStore.tagsByName under the returned
 * id. In all cases it shows a result dialog and reports back to StrategyProfileManager.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.strategy.StrategyProfile;
import app.res.strategy.model.BaseStrategy;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileCreateHandler implements ResponseHandler {

    ProfileCreateHandler(StrategyProfileManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        String profilename = jsonObj.getString("profilename");
        String rspMsg = "";
        if (success) {
            // On success the reply must carry profileid and strategytype, or a JSONException ends
            // handling before anything is stored.
            String id = "" + jsonObj.getInt("profileid");
            int strategytype =	jsonObj.getInt("strategytype");
            BaseStrategy strategy = StrategyJson.parseStrategy(strategytype, jsonObj);
            StrategyProfile profile = new StrategyProfile();
            profile.setId(id);
            profile.setName(profilename);
            profile.setStrategy(strategy);
            // New profiles start with the off-mode icon and the store's default color.
            profile.setIcon(new BaseCommandManager.DeviceIcon(DeviceStore.modeOff, DeviceStore.strategyProfileType));
            profile.setColor(DeviceStore.getInstance().defaultColor);
            DeviceStore.getInstance().tagsByName.put(id, profile);
            rspMsg = String.format(context.getResources().
                    getString(R.string.create_strategy_profile_success_msg), profilename);
        }
        else {
            rspMsg = String.format(context.getResources().
                    getString(R.string.create_strategy_profile_failed_msg), profilename);
            // A failure also shows the message through the owner, besides the result dialog below.
            owner.showMessage(context, rspMsg, 1, false);
        }
        ResultDialogManager.getInstance().showMessage(success, rspMsg);
        // optInt gives 0 when profileid is absent, so a failure reply without an id reports "0".
        owner.notifyResult(success, "" + jsonObj.optInt("profileid"), profilename);
    }

    private final StrategyProfileManager owner;
}
