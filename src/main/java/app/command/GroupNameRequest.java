/*
 * Sends a group rename request with command id 3 and delivers the outcome to named
 * GroupNameListener callbacks. The singleton's constructor registers a GroupRenameHandler under id
 * 4 on the first getInstance call. That handler updates the stored group and then calls
 * notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;

public class GroupNameRequest extends BaseCommandManager {
    private Map<String, GroupNameListener> listeners = new HashMap<>();
    private static GroupNameRequest instance;
    public static GroupNameRequest getInstance(){
        synchronized (GroupNameRequest.class){
            if(instance == null){
                instance = new GroupNameRequest();
            }
        }
        return instance;
    }

    private GroupNameRequest(){
        MessageDispatcher.getInstance().registerHandler(4, new GroupRenameHandler(this));
    }

    /**
     * srcnwkaddr is sent as the groupid field. The inherited params are cleared first, so no field
     * from an earlier command is sent along.
     */
    public void requestRename(int srcnwkaddr, String newname){
        params.clear();
        params.put("commandid", 3);
        params.put("groupid", srcnwkaddr);
        params.put("groupname", newname);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }
    /**
     * A listener added under an existing name replaces the earlier one.
     */
    public void addListener(String name, GroupNameListener listener){
        listeners.put(name, listener);
    }

    public void notifyListeners(boolean errcode, String id, String name){
        for (Map.Entry<String, GroupNameListener> i : listeners.entrySet()){
            if(i.getValue() != null){
                i.getValue().onResult(errcode, id, name);
            }
        }
    }
    public interface GroupNameListener{
        public void onResult(boolean errcode, String id, String name);
    }
}
