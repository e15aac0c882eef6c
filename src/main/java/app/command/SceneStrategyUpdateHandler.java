/*
 * Handles the reply to a scene update. On success it updates the scene held in DeviceStore's
 * statesByKey: it sets the new name, reduces the group list to the single returned group, and sets
 * the strategy parsed from the message on the scene's profile. Both success and failure go to
 * ResultDialogManager, and failure also shows a long toast. SceneStrategyManager's listeners are
 * notified last.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.res.scene.SceneEntity2;
import app.strategy.StrategyProfile;
import app.res.strategy.model.BaseStrategy;

class SceneStrategyUpdateHandler implements ResponseHandler {

    final SceneStrategyManager owner;
    SceneStrategyUpdateHandler(SceneStrategyManager owner) {
        this.owner = owner;
    }

    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        // All four fields are read before success is checked, so a failure reply must still carry
        // them, or getInt and getString throw JSONException.
        String sceneId = message.getInt("sceneid") + "";
        String sceneName = message.getString("scenename");
        String groupId = message.getInt("groupid") + "";
        int strategyType = message.getInt("strategytype");

        SceneEntity2 sc = DeviceStore.getInstance().statesByKey.get(sceneId);

        String msg;
        if (success) {
            // update policy and returned bindings
            if (sc != null) {
                sc.setName(sceneName);
                // Clearing first means the scene ends up bound to exactly the returned group.
                sc.getGroupIds().clear();
                sc.getGroupIds().add(groupId);

                BaseStrategy strategy = StrategyJson.parseStrategy(strategyType, message);
                StrategyProfile profile = sc.getStrategyProfile();
                if (profile != null)
                    profile.setStrategy(strategy);
            }

            msg = String.format(context.getResources().getString(R.string.update_scene_success_msg), sceneName);
        } else {
            msg = String.format(context.getResources().getString(R.string.update_scene_failed_msg), sceneName);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        ResultDialogManager.getInstance().showMessage(success, msg);

        // notify listeners
        owner.notifyListeners(success);
    }

}
