/*
 * Sends the backup settings and reports only failure. The handler for 0x1020017, registered once
 * in the private constructor, shows a long toast on a failed reply. It does nothing on success,
 * and this class has no listeners.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import app.backup.BackupConfig;

import com.evleren.SmartHome.release.R;

import org.json.JSONObject;

/**
 * Sends the backup settings the user saved (0x1010017 {enable, type}); a failed reply 0x1020017
 * is reported as a message.
 */
public class BackupConfigUpdate extends BaseCommandManager {
    private static BackupConfigUpdate instance;

    public static synchronized BackupConfigUpdate getInstance() {
        if (instance == null) {
            instance = new BackupConfigUpdate();
        }
        return instance;
    }

    private BackupConfigUpdate() {
        MessageDispatcher.getInstance().registerHandler(0x1020017, new ResponseHandler() {
            @Override
            public void onResponse(Context context, boolean success, JSONObject json) {
                if (!success) {
                    showMessage(context, context.getResources().getString(R.string.failed), Toast.LENGTH_LONG, false);
                }
            }
        });
    }

    public void send(BackupConfig config) {
        params.clear();
        params.put("commandid", 0x1010017);
        // enable goes out as 1 or 0, the same coding BackupConfigHandler reads back with enable ==
        // 1. Only enable and type are sent.
        params.put("enable", config.isEnabled() ? 1 : 0);
        params.put("type", config.getType());
        MessageDispatcher.getInstance().send(params);
    }
}
