/*
 * A singleton that asks the gateway for its logging configuration and reports the resulting system
 * and debug log settings to keyed listeners. The constructor registers a LogConfigHandler, given
 * this object, under android.R.id.tabhost. requestLogConfig sends the inherited params with
 * android.R.attr.taskAffinity as the command id. parseRmtStore is package-private and turns one
 * remote-store JSON object into a RemoteStore.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogConfigCmd extends BaseCommandManager
{
    /**
     * Despite its name, this field is the singleton, and only getInstance assigns it.
     */
    private static LogConfigCmd getInstance = null;
    
    public static synchronized LogConfigCmd getInstance()
    {
        if (null == getInstance)
        {
            getInstance = new LogConfigCmd();
        }
        
        return getInstance;
    }
    
    private LogConfigCmd()
    {
        MessageDispatcher.getInstance().registerHandler(android.R.id.tabhost, new LogConfigHandler(this));
    }
    
    /**
     * All four keys are required: a missing "enable", "address", "proto" or "port" throws
     * JSONException and no RemoteStore is returned.
     */
    final app.res.logging.RemoteStore parseRmtStore(final JSONObject rmt_store) throws JSONException
    {
        app.res.logging.RemoteStore rmtStore = new app.res.logging.RemoteStore();
        
        // Only the value 1 means enabled, so 0 or 2 both give false.
        rmtStore.setEnabled(rmt_store.getInt("enable") == 1);
        rmtStore.setAddress(rmt_store.getString("address"));
        rmtStore.setProto(rmt_store.getString("proto"));
        rmtStore.setPort(rmt_store.getInt("port"));
        
        return rmtStore;
    }
    
    public void requestLogConfig()
    {
        // The map is cleared so that the request carries nothing but the command id.
        params.clear();
        
        params.put("commandid", android.R.attr.taskAffinity);
        
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Keyed by caller-chosen strings, and a repeated key replaces the earlier listener.
     */
    private Map<String, LogConfigListener> listeners = new HashMap<String, LogConfigListener>();
    
    public interface LogConfigListener
    {
        public void onLogConfigResult(boolean success, app.res.logging.SysLog sysLog, app.res.logging.DebugLog dbgLog);
    }

    public void addListener(String key, LogConfigListener listener)
    {
        listeners.put(key, listener);
    }

    @SuppressWarnings("rawtypes")
    void notifyListeners(boolean success, app.res.logging.SysLog sysLog, app.res.logging.DebugLog dbgLog)
    {
        Iterator iter = listeners.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry<String, LogConfigListener> e = (Map.Entry<String, LogConfigListener>) iter.next();
            // Null listeners are skipped, and the others are called in the HashMap's iteration
            // order, which is not fixed.
            if (null != e.getValue())
            {
                ((LogConfigListener) e.getValue()).onLogConfigResult(success, sysLog, dbgLog);
            }
        }
    }

}
