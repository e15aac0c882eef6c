/*
 * Sends one command asking for a batch of controllers to be removed, and passes the outcome on to
 * registered listeners. A single lazily created instance registers a reply handler with the
 * dispatcher under id 22, handing itself to that handler, while requests go out with command id
 * 21. Callers learn results only through listeners they added by key.
 */
package app.command;

import app.devicelist.Device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ControllerRemover extends BaseCommandManager { 
    private static ControllerRemover instance;
    private Map<String, RemoveListener> listeners = new HashMap<String, RemoveListener>();

    public synchronized static ControllerRemover getInstance() {
        if (instance == null)   instance = new ControllerRemover();
        return instance;
    }

    private ControllerRemover() {   
    	MessageDispatcher.getInstance().registerHandler(22, new ControllerRemoveHandler(this));
    }
    
    /**
     * The shared params are cleared first so that no field from an earlier command is sent again.
     * Each id is parsed with Integer.valueOf, so a non-numeric id such as "a1" throws
     * NumberFormatException before anything is sent; an empty list sends an empty array.
     */
    public void removeControllers(List<String> controllerIds, String tokenid) {
    	params.clear();
    	params.put("commandid", 21);
    	JSONArray list = new JSONArray();
    	for (String id : controllerIds)	list.put(Integer.valueOf(id));
       	params.put("list", list);
       	params.put("tokenid", tokenid);
       	MessageDispatcher.getInstance().send(params);
    }
    
    public interface RemoveListener {
    	void onRemoveResult(List<Device> successRemoved, List<Device> failedRemoved);
    }
    
    /**
     * Listeners are keyed by strings the caller chooses: adding under an existing key replaces the
     * earlier listener, and none are removed here.
     */
    public void addListener(String key, RemoveListener listener) {
    	listeners.put(key, listener);
    }
    
    /**
     * Every registered listener whose value is non-null gets the same success and failure lists,
     * in no fixed order since this is HashMap iteration.
     */
    void notifyListeners(List<Device> successRemoved, List<Device> failedRemoved) {
    	Iterator it = listeners.entrySet().iterator();
         while (it.hasNext()) {
             @SuppressWarnings("rawtypes")
 			Map.Entry pairs = (Map.Entry) it.next();
             if (pairs.getValue() != null)   ((RemoveListener) pairs.getValue()).onRemoveResult(successRemoved, failedRemoved);
         }
    }
}
