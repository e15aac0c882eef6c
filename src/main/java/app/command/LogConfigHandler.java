/*
 * Turns the log configuration reply into a SysLog and a DebugLog and hands both to LogConfigCmd's
 * listeners. On success every field is read with getInt, getString, getJSONObject or getJSONArray,
 * so a missing field throws JSONException rather than taking a default.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.res.logging.DebugLog;
import app.res.logging.LogServerItem;
import app.res.logging.SysLog;

/**
 * Handles the log configuration reply 0x1020012: the gateway's syslog and debug log settings, in
 * the form the update reply (LogConfigCallback) reads them.
 */
class LogConfigHandler implements ResponseHandler {
    final LogConfigCmd owner;

    LogConfigHandler(LogConfigCmd owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        SysLog sysLog = null;
        DebugLog dbgLog = null;
        if (success) {
            JSONObject syslog = json.getJSONObject("syslog");
            sysLog = new SysLog();
            // Flags arrive as integers and only 1 counts as true, so 0 or 2 both read as disabled.
            sysLog.setEnabled(syslog.getInt("enable") == 1);
            sysLog.setLevel(syslog.getInt("level"));
            sysLog.setLocalStore(syslog.getInt("local_store") == 1);
            sysLog.setRmtStore(owner.parseRmtStore(syslog.getJSONObject("rmt_store")));

            JSONObject dbglog = json.getJSONObject("dbglog");
            dbgLog = new DebugLog();
            dbgLog.setEnabled(dbglog.getInt("enable") == 1);
            dbgLog.setRmtStore(owner.parseRmtStore(dbglog.getJSONObject("rmt_store")));
            List<LogServerItem> servers = new ArrayList<>();
            JSONArray svrlist = dbglog.getJSONArray("svrlist");
            for (int i = 0; i < svrlist.length(); i++) {
                JSONObject svr = svrlist.getJSONObject(i);
                // Each server entry gets its name, its numeric level and the dbglog_levels string
                // array, which is read from resources again for every entry.
                servers.add(new LogServerItem(svr.getString("name"), svr.getInt("level"),
                        context.getResources().getStringArray(R.array.dbglog_levels)));
            }
            dbgLog.setServers(servers);
        }
        // Also called on failure, with both logs left null.
        owner.notifyListeners(success, sysLog, dbgLog);
    }
}
