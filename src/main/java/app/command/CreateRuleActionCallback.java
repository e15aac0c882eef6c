/*
 * Handles the reply to a create-rule-action request (message 130). It pairs each returned rule
 * action id with the rule entity at the same index, stores the new actions in the shared
 * DeviceStore and attaches them to their scene. It then shows a result message and passes the new
 * ids to CreateRuleActionManager's listeners. Only the first entry of "list" is read, which
 * matches the single entry the manager sends.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.action.RuleActionEntity;
import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

class CreateRuleActionCallback implements ResponseHandler {
    final CreateRuleActionManager manager;

    CreateRuleActionCallback(final CreateRuleActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        String rspMsg;

        AppLogger.getInstance().log(jsonObj.toString());
        int sceneId = jsonObj.getInt("sceneid");

        JSONObject ruleActionJson = jsonObj.getJSONArray("list").getJSONObject(0);
        JSONArray ruleEntityIds = ruleActionJson.getJSONArray("rulesentityids");
        int action = ruleActionJson.getInt("actionentityid");

        Set<Integer> retIds = new HashSet<Integer>();

        String sceneName = "";

        SceneEntity2 scene = null;
        // The scene is looked up by its id as a string key; when it is absent, the name in the
        // message stays empty and the new actions are stored but not attached to any scene.
        if (DeviceStore.getInstance().statesByKey.containsKey("" + sceneId)) {
            scene = DeviceStore.getInstance().statesByKey.get("" + sceneId);
            sceneName = scene.getName();
        }

        if (success) {
            JSONArray rulesActionId = ruleActionJson.getJSONArray("rulesactionids");
            if (rulesActionId.length() > 0) {
                // Index i must also exist in rulesentityids, or getInt throws JSONException; e.g.
                // action ids [7,8] with entity ids [3,4] give 7→3 and 8→4, both using the one
                // actionentityid.
                for (int i = 0; i < rulesActionId.length(); i++) {
                    RuleActionEntity ruleAction = new RuleActionEntity();
                    ruleAction.setRuleActionId(rulesActionId.getInt(i));
                    ruleAction.setRuleEntityId(ruleEntityIds.getInt(i));
                    ruleAction.setActionEntityId(action);
                    ruleAction.setSceneId(sceneId);
                    retIds.add(rulesActionId.getInt(i));

                    // add the rule action to the store and to its scene
                    DeviceStore.getInstance().nodesById.put(ruleAction.getRuleActionId(), ruleAction);
                    if (scene != null) scene.getRuleActions().add(ruleAction);
                }
            }

            rspMsg = String.format(ctx.getResources().getString(R.string.add_rule_action_to_adv_scene_success_msg), sceneName);
        } else {
            rspMsg = String.format(ctx.getResources().getString(R.string.add_rule_action_to_adv_scene_failed_msg), sceneName);
            // On failure the message goes to the manager's showMessage and, below, to the result
            // dialog as well.
            manager.showMessage(ctx, rspMsg, 1, false);
        }

        ResultDialogManager.getInstance().showMessage(success, rspMsg);
        // retIds is empty on failure, so listeners get the scene id with no rule action ids.
        manager.notifyListeners(success, "" + sceneId, retIds);
    }
}
