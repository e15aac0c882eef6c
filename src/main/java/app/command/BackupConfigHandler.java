package app.command;

import android.content.Context;
import android.widget.Toast;

import app.backup.BackupConfig;

import com.evleren.SmartHome.release.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the backup settings reply 0x1020016. "enable" counts as on only when it is 1, and
 * "status" 0 means the last backup worked. A failed query is only reported as a message.
 */
class BackupConfigHandler implements ResponseHandler {
    final BackupConfigQuery owner;

    BackupConfigHandler(BackupConfigQuery owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // A failure shows a message and reaches no callback, so callbacks only ever get result
        // true.
        if (!success) {
            owner.showMessage(context, context.getResources().getString(R.string.alert_when_failed_to_get_backup_info),
                    Toast.LENGTH_LONG, false);
            return;
        }
        BackupConfig config = new BackupConfig();
        // Each get call throws JSONException if its field is missing, and it throws before any
        // callback runs.
        config.setEnabled(json.getInt("enable") == 1);
        config.setType(json.getInt("type"));
        config.setPeriod(json.getInt("period"));
        config.setTime(json.getString("time"));
        // Any status other than 0 counts as a failed last backup.
        config.setSuccess(json.getInt("status") == 0);
        owner.notifyCallbacks(true, config);
    }
}
