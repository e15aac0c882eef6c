/*
 * Parses a rule-configuration reply into a CommandResult and stores it in DeviceStore.scenesById
 * under the rule id. How "express" is read depends on clusterid: clusters 1024 and 1030 carry a
 * list of op/value pairs, 64514 carries a button number, and 8 and 6 carry a command id.
 * Afterwards the stored entry for the rule id is passed to the AreaPlan2 owner's notifyListeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.logging.AppLogger;
import app.action.CommandResultSet.CommandResult;
import app.action.CommandResultSet.RuleOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RuleConfigHandler implements ResponseHandler
{
    final AreaPlan2 ruleCmd;

    RuleConfigHandler(AreaPlan2 ruleCmd)
    {
        this.ruleCmd = ruleCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        JSONArray operationList;
        JSONObject operationItem;

        AppLogger.getInstance().log(jsonObj.toString());
        // These four keys are required, and a missing one throws JSONException before anything is
        // stored or notified.
        int ruleId = jsonObj.getInt("genrulesid");
        int clusterId = jsonObj.getInt("clusterid");
        int attrId = jsonObj.getInt("attrid");
        JSONObject operation = jsonObj.getJSONObject("express");

        // these clusters carry a list of operations under "sublist"
        if (clusterId == 1024
            || clusterId == 1030)
        {
            operationList = operation.getJSONArray("sublist");
            ArrayList<RuleOperation> operations = new ArrayList<>();
            for (int j = 0; j < operationList.length(); ++j)
            {
                operationItem = operationList.getJSONObject(j);
                int operationId = operationItem.getInt("op");
                int value = operationItem.getInt("value");
                
                // The first RuleOperation field is always 0 in this branch, and op and value fill
                // the other two.
                operations.add(new RuleOperation(0, operationId, value));

            }
            DeviceStore.getInstance().scenesById.put(
                ruleId,
                new CommandResult(ruleId, clusterId, attrId, operations.toArray(new RuleOperation[0])));
        }
        else if (clusterId == 64514)
        {
            // The button number goes in the first RuleOperation slot, and the other two are 0.
            int buttonNum = operation.getInt("buttonnum");
            
            DeviceStore.getInstance().scenesById.put(
                ruleId,
                new CommandResult(ruleId, clusterId, attrId, new RuleOperation(buttonNum, 0, 0)));

        }
        else if (clusterId == 8
            || clusterId == 6)
        {
            // The command id goes in the first slot in the same way as the button branch.
            int cmd = operation.getInt("cmdid");
            
            DeviceStore.getInstance().scenesById.put(
                ruleId,
                new CommandResult(ruleId, clusterId, attrId, new RuleOperation(cmd, 0, 0)));

        }

        // Any other clusterid stores nothing, so this passes the entry saved earlier for that rule
        // id, or null if there is none.
        ruleCmd.notifyListeners(success, DeviceStore.getInstance().scenesById.get(ruleId));
    }

}
