/*
 * Builds and sends expression commands with command id 117 and passes results to named
 * ExpressListener callbacks. The singleton's constructor registers a RuleConfigHandler under id
 * 118 with the MessageDispatcher, so this happens once, on the first getInstance call. Each send
 * clears the inherited params first, so no field from an earlier command goes along.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.CommandResultSet.CommandResult;
import app.logging.AppLogger;

public class AreaPlan2 extends BaseCommandManager {
    private Map<String, ExpressListener> listeners = new HashMap<>();
    private static AreaPlan2 instance;

    public static AreaPlan2 getInstance(){
        synchronized (AreaPlan2.class){
            if(instance == null) {
                instance = new AreaPlan2();
            }
        }
        return instance;
    }
    private AreaPlan2(){
        MessageDispatcher.getInstance().registerHandler(118, new RuleConfigHandler(this));
    }
    /**
     * The express object depends on clusterid. 1024 or 1030 give exprtype 0 with a one-item
     * sublist of op and value2. 64514 gives exprtype 2 with value1 as buttonnum. 8 or 6 give
     * exprtype 1 with value1 as cmdid. Any other cluster sends an empty express object. For
     * example, clusterid 6 with value1 5 sends {exprtype 1, cmdid 5}, and op and value2 are
     * ignored.
     */
    public void sendExpressCommand(int clusterid, int attrid, int op, final int value1, final int value2) {
        params.clear();
        try{
            params.put("commandid", 117);
            params.put("clusterid", clusterid);
            params.put("attrid", attrid);
            JSONObject express = new JSONObject();
            if(clusterid == 1024 || clusterid == 1030){
                express.put("exprtype", 0);
                JSONArray sublist = new JSONArray();
                JSONObject subItem = new JSONObject();
                subItem.put("op", op);
                subItem.put("value", value2);
                sublist.put(subItem);
                express.put("sublist", sublist);
            }
            else if(clusterid == 64514){
                express.put("exprtype", 2);
                express.put("buttonnum", value1);
            }
            else if(clusterid == 8 || clusterid == 6){
                express.put("exprtype", 1);
                express.put("cmdid", value1);
            }

            params.put("express", express);
            MessageDispatcher.getInstance().send(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the params are logged even when building failed and
        // nothing was sent.
        AppLogger.getInstance().log(toJson());
    }

    /**
     * A listener added under a name already in use replaces the earlier one.
     */
    public void addListener(String name, ExpressListener listener){
        listeners.put(name, listener);
    }

    /**
     * Listeners run in the HashMap's unspecified order, and null values are skipped.
     */
    public void notifyListeners(boolean success, CommandResult result){
        for (Map.Entry<String, ExpressListener> i : listeners.entrySet()){
            if(i.getValue() != null){
                i.getValue().onResult(success, result);
            }
        }
    }
    public interface ExpressListener{
        public void onResult(boolean success, CommandResult result);
    }
}
