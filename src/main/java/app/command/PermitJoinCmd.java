/*
 * A singleton that sends a permit-join request with a join time and join type and reports join
 * results to keyed listeners. The constructor registers a PermitJoinHandler for response id 2, and
 * requests go out with command id 1. Each request is logged through AppLogger after it is sent.
 */
package app.command;

import app.logging.AppLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PermitJoinCmd extends BaseCommandManager
{
    private static PermitJoinCmd instance = null;
    
    public static synchronized PermitJoinCmd getInstance()
    {
        if (null == instance)
        {
            instance = new PermitJoinCmd();
        }
        
        return instance;
    }
    
    private PermitJoinCmd()
    {
        MessageDispatcher.getInstance().registerHandler(2, new PermitJoinHandler(this));
    }
    
    /**
     * joinTime and joinType are sent as given, with no range check.
     */
    public void requestPermitJoin(int joinTime, int joinType)
    {
      
        // Clearing the shared params removes any keys left over from another request.
        params.clear();
        
        params.put("commandid", 1);
        params.put("jointime", joinTime);
        params.put("jointype", joinType);
        
        MessageDispatcher.getInstance().send(params);
        
        // Logs the inherited toJson() output after the send, so the log entry follows the outgoing
        // message.
        AppLogger.getInstance().log(toJson());
    }
    
    public interface PermitJoinListener
    {
        public void onPermitJoinResult(boolean success, int joinTime, int jointype, String msg);
    }

    /**
     * A listener added under a key that is already present replaces the earlier one.
     */
    private Map<String, PermitJoinListener> listeners = new HashMap<String, PermitJoinListener>();

    public void addListener(String key, PermitJoinListener l)
    {
        listeners.put(key, l);
    }

    @SuppressWarnings("rawtypes")
    public void notifyListeners(boolean success, int joinTime, int jointype, String msg)
    {
        Iterator iter = listeners.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, PermitJoinListener> e = (Map.Entry<String, PermitJoinListener>) iter.next();
            // Null entries are skipped while the same four values go to each remaining listener.
            if (null != e.getValue())
            {
                ((PermitJoinListener) e.getValue()).onPermitJoinResult(success, joinTime, jointype, msg);
            }
        }
    }
    
}
