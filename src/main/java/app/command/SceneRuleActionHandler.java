/*
 * Handles the reply to removing rule actions from a scene. On success it deletes each returned id
 * from the store's nodesById map and, if the scene is in statesByKey, from that scene's rule
 * action list. A success or failure message naming the scene is shown. The controller then passes
 * the scene id and the removed ids to its listeners; on failure that list is empty.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.RuleActionEntity;
import app.device.store.DeviceStore;
import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

 class SceneRuleActionHandler implements ResponseHandler {
    final RuleActionRemover outer;

     SceneRuleActionHandler(RuleActionRemover outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(final Context ctx, final boolean success, final JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());

        // Both fields are read up front, so a reply missing either of them throws before any
        // message is shown.
        final int sceneId = jsonObj.getInt("sceneid");
        final JSONArray list = jsonObj.getJSONArray("rulesactionids");
        ArrayList<Integer> ruleActionIds = new ArrayList<>();

        String rspMsg;
        String sceneName = "";
        SceneEntity2 scene  = null;
        if(DeviceStore.getInstance().statesByKey.containsKey(""+sceneId)){
            scene =  DeviceStore.getInstance().statesByKey.get(""+sceneId);
            sceneName = scene.getName();
        }
        if (success) {
            for (int i = 0; i < list.length(); i++) {
                // Each id is removed from the store and also collected, because the scene filter
                // below and the listeners both need the list.
                DeviceStore.getInstance().nodesById.remove((Integer)(list.getInt(i)));
                ruleActionIds.add(list.getInt(i));
            }

            if(scene != null) {
                 // Removal goes through the iterator so the list can change while it is walked;
                 // the raw cast treats its elements as RuleActionEntity.
                 for(Iterator<RuleActionEntity> it = (Iterator<RuleActionEntity>) (Iterator) scene.getRuleActions().iterator(); it.hasNext();) {
                    RuleActionEntity ruleAction = (RuleActionEntity) it.next();
                    if(ruleActionIds.contains(ruleAction.getRuleActionId())) {
                         it.remove();
                     }
                 }
             }

            rspMsg = String.format(ctx.getResources().getString(R.string.remove_rule_action_from_adv_scene_success_msg), sceneName);
        } else {
            rspMsg = String.format(ctx.getResources().getString(R.string.remove_rule_action_from_adv_scene_failed_msg), sceneName);
            // On failure the message goes to showMessage here and also to the result dialog below.
            outer.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }
        ResultDialogManager.getInstance().showMessage(success, rspMsg);
        outer.notifyRuleActionsRemoved(success, "" + sceneId,ruleActionIds);
    }
}
