/*
 * Handles replies to log configuration updates; the system log and the debug log share one message
 * type. The outcome comes from the reply's status field, not the success flag. Status 0 parses
 * whichever of syslog and dbglog is present into SysLog or DebugLog objects and notifies
 * LogConfigManager's matching listeners. Any other status shows a failure message. Remote store
 * settings are decoded by LogConfigManager.parseRmtStore, the inverse of how they were sent.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.res.logging.DebugLog;
import app.res.logging.LogServerItem;
import app.res.logging.RemoteStore;
import app.res.logging.SysLog;

class LogConfigCallback implements ResponseHandler {

    final LogConfigManager manager;

    LogConfigCallback(final LogConfigManager manager) {
        this.manager = manager;
    }


    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        String rspMsg = "";
        final int status = jsonObj.getInt("status");
        // Only status 0 counts as success; listeners are not called at all on failure.
        if(status == 0) {
            if(jsonObj.has("syslog")) {
                rspMsg = ctx.getResources().getString(R.string.update_syslog_config_success_msg);
                SysLog sysLog = new SysLog();
                JSONObject syslog = jsonObj.getJSONObject("syslog");
                sysLog.setEnabled(syslog.getInt("enable") == 1); // 0-false, 1-true
                sysLog.setLevel(syslog.getInt("level"));
                sysLog.setLocalStore(syslog.getInt("local_store") == 1);
                RemoteStore rmtStore = manager.parseRmtStore(syslog.getJSONObject("rmt_store"));
                sysLog.setRmtStore(rmtStore);

                manager.notifySysLog(true, sysLog);
            }


            // If both sections arrive, both listener sets run and the debug log message replaces
            // the system log one.
            if(jsonObj.has("dbglog")) {
                rspMsg = ctx.getResources().getString(R.string.update_dbglog_config_success_msg);

                DebugLog dbgLog = new DebugLog();
                JSONObject dbglog = jsonObj.getJSONObject("dbglog");
                dbgLog.setEnabled(dbglog.getInt("enable") == 1);
                RemoteStore rmtStore = manager.parseRmtStore(dbglog.getJSONObject("rmt_store"));
                dbgLog.setRmtStore(rmtStore);

                JSONArray svrlist = dbglog.getJSONArray("svrlist");
                List<LogServerItem> svrs = new ArrayList<>();
                // An empty svrlist gives an empty server list, not null.
                if(svrlist.length() > 0) {
                    for(int i=0; i<svrlist.length(); i++) {
                        JSONObject obj = svrlist.getJSONObject(i);
                        String name = obj.getString("name");
                        int level = obj.getInt("level");
                        // Each server item is built from its name and numeric level together with
                        // the dbglog_levels string array.
                        svrs.add(new LogServerItem(name, level, ctx.getResources().getStringArray(R.array.dbglog_levels)));
                    }
                }
                dbgLog.setServers(svrs);

                manager.notifyDbgLog(true, dbgLog);
            }
        } else {
            // syslog is checked first; when neither section is present the message stays empty.
            if(jsonObj.has("syslog")) {
                rspMsg = ctx.getResources().getString(R.string.update_syslog_config_failed_msg);
            } else if(jsonObj.has("dbglog")) {
                rspMsg = ctx.getResources().getString(R.string.update_dbglog_config_failed_msg);
            }
            manager.showMessage(ctx, rspMsg, 1, false);
        }


        // The dialog also follows status, e.g. status 3 shows a failure even if success was true.
        ResultDialogManager.getInstance().showMessage(status == 0, rspMsg);
    }
}
