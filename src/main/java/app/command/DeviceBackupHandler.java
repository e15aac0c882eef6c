/*
 * Handles the reply to a device backup: it builds the device key from the message, looks up the
 * device name in DeviceStore's profiles, and shows a success or failure message through
 * ResultDialogManager. It then passes the ids to DeviceBackupManager's listeners.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;

class DeviceBackupHandler implements ResponseHandler{
    final DeviceBackupManager owner;
    DeviceBackupHandler(DeviceBackupManager deviceBackupRequester) {
        this.owner = deviceBackupRequester;
    }

    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        int deviceId = message.getInt("deviceid");
        int epid = message.getInt("epid");
        // The key format matches profilesByKey; for example, device 12 with endpoint 1 gives
        // "12-1". If the key is absent, the name stays empty in the message.
        String dKey = deviceId + "-" + epid;
        String deviceName = "";
        // get device name
        if (DeviceStore.getInstance().profilesByKey.containsKey(dKey))
            deviceName = DeviceStore.getInstance().profilesByKey.get(dKey).getName();

        String msg;
        if (success) {
            msg = String.format(context.getResources().getString(R.string.device_backup_success_msg), deviceName);
        } else {
            msg = String.format(context.getResources().getString(R.string.device_backup_failed_msg), deviceName);
        }

        ResultDialogManager.getInstance().showMessage(success, msg);

        // notify listeners
        owner.notifyListeners(success, deviceId, epid);
    }


}
