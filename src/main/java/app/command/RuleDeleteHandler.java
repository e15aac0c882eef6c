/*
 * Handles a rule deletion reply. Every reply is logged, and only a success removes the rule from
 * DeviceStore.scenesById and tells RuleDeleteManager's listeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class RuleDeleteHandler implements ResponseHandler {

    RuleDeleteHandler(RuleDeleteManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
                    AppLogger.getInstance().log(jsonObj.toString());
                    // Failures stop here, so listeners are told only of deletions that succeeded.
                    if (!success)   return;
                    int genRulesId = jsonObj.getInt("genrulesid");
                    if (DeviceStore.getInstance().scenesById.containsKey(genRulesId))
                        DeviceStore.getInstance().scenesById.remove(Integer.valueOf(genRulesId));
                    owner.notifyListeners(success, genRulesId);
    }

    private final RuleDeleteManager owner;
}
