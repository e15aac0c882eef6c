/*
 * Sends system log and debug log configuration to the device and passes the confirmed
 * configuration to two separate listener sets. Both setters reuse the inherited params map and
 * send the same command id. They differ only in carrying a syslog or a dbglog object, and
 * LogConfigCallback tells the replies apart by which of those keys is present. Remote store
 * settings use the same four-key layout in both directions through buildRmtStoreJson and
 * parseRmtStore.
 */
package app.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.res.logging.DebugLog;
import app.res.logging.LogServerItem;
import app.res.logging.RemoteStore;
import app.res.logging.SysLog;

public class LogConfigManager extends BaseCommandManager {


    public interface SysLogListener {
        void onSysLogConfigured(boolean success, SysLog sysLog);
    }

    public interface DbgLogListener {
        void onDbgLogConfigured(boolean success, DebugLog dbgLog);
    }


    private static LogConfigManager instance;
    /**
     * The two listener maps are independent, so one key can register both a system log and a debug
     * log listener.
     */
    private Map<String, SysLogListener> sysLogListeners = new HashMap<>();
    private Map<String, DbgLogListener> dbgLogListeners = new HashMap<>();

    public static synchronized LogConfigManager getInstance() {
        if (instance == null) instance = new LogConfigManager();
        return instance;
    }

    private LogConfigManager() {
        // The response handler is registered once, when the single instance is first built.
        MessageDispatcher.getInstance().registerHandler(android.R.id.tabs, new LogConfigCallback(this));
    }


    public void setSysLogConfig(boolean isEnabled, int level, boolean isLocalStoreEnabled, RemoteStore rmtStore) {
        // Cleared so keys left by the other setter, e.g. a dbglog object, are not sent with this
        // request.
        params.clear();

        params.put("commandid", android.R.attr.multiprocess);

        JSONObject syslog = new JSONObject();
        try {
            // Booleans are sent as 1 or 0; on the reply only 1 is read back as true.
            syslog.put("enable", isEnabled?1:0);
            syslog.put("level", level);
            syslog.put("local_store", isLocalStoreEnabled?1:0);
            // rmtStore must be non-null, since buildRmtStoreJson calls its getters directly.
            syslog.put("rmt_store", buildRmtStoreJson(rmtStore));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("syslog", syslog);


        MessageDispatcher.getInstance().send(params);
    }

    public void setDbgLogConfig(boolean isEnabled, RemoteStore rmtStore, List<LogServerItem> logItems) {
        params.clear();

        params.put("commandid", android.R.attr.multiprocess);

        JSONObject dbglog = new JSONObject();
        try {
            dbglog.put("enable", isEnabled?1:0);
            dbglog.put("rmt_store", buildRmtStoreJson(rmtStore));

            JSONArray svrlist = new JSONArray();
            // The order of logItems is kept in svrlist; an empty list sends an empty array.
            for(LogServerItem item : logItems) {
                JSONObject obj = buildServerJson(item.getName(), item.getLevel());
                svrlist.put(obj);
            }
            dbglog.put("svrlist", svrlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("dbglog", dbglog);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Produces enable as 1 or 0, plus address, proto and port. If a JSONException occurs, the keys
     * added so far remain and that object is still returned.
     */
    private JSONObject buildRmtStoreJson(RemoteStore rmtStore) {
        JSONObject rmtStoreJson = new JSONObject();

        try {
            rmtStoreJson.put("enable", rmtStore.isEnabled()?1:0);
            rmtStoreJson.put("address", rmtStore.getAddress());
            rmtStoreJson.put("proto", rmtStore.getProto());
            rmtStoreJson.put("port", rmtStore.getPort());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rmtStoreJson;
    }

    private JSONObject buildServerJson(String name, int level) {
        JSONObject svr = new JSONObject();

        try {
            svr.put("name", name);
            svr.put("level", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return svr;
    }

    /**
     * Inverse of buildRmtStoreJson; unlike it, a missing or mistyped key throws JSONException to
     * the caller.
     */
    RemoteStore parseRmtStore(JSONObject rmtStoreJson) throws JSONException {
        RemoteStore rmtStore = new RemoteStore();

        rmtStore.setEnabled(rmtStoreJson.getInt("enable") == 1);
        rmtStore.setAddress(rmtStoreJson.getString("address"));
        rmtStore.setProto(rmtStoreJson.getString("proto"));
        rmtStore.setPort(rmtStoreJson.getInt("port"));

        return rmtStore;
    }


    /**
     * The overload is chosen by listener type; reusing a key within one type replaces the earlier
     * listener.
     */
    public void addListener(String key, SysLogListener listener) {
        sysLogListeners.put(key, listener);
    }

    public void addListener(String key, DbgLogListener listener) {
        dbgLogListeners.put(key, listener);
    }

    /**
     * Null entries are skipped; each listener gets the same SysLog instance.
     */
    void notifySysLog(boolean success, SysLog sysLog) {
        for(Map.Entry e : sysLogListeners.entrySet()) {
            if(e.getValue() != null) ((SysLogListener) e.getValue()).onSysLogConfigured(success, sysLog);
        }
    }

    /**
     * Null entries are skipped; each listener gets the same DebugLog instance.
     */
    void notifyDbgLog(boolean success, DebugLog dbgLog) {
        for(Map.Entry e : dbgLogListeners.entrySet()) {
            if(e.getValue() != null) ((DbgLogListener) e.getValue()).onDbgLogConfigured(success, dbgLog);
        }
    }
}
