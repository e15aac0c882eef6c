/*
 * Applies a rename reply. It rebuilds the endpoint key from "deviceid" and "epid", compares the
 * returned name with the stored one and, on success, updates DeviceStore and notifies
 * RenameDeviceCmd's listeners. A dialog with the formatted result is shown through
 * ResultDialogManager, and a failure also shows a toast.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.utils.ResultDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class RenameDeviceHandler implements ResponseHandler
{
    final RenameDeviceCmd renameCmd;

    RenameDeviceHandler(RenameDeviceCmd renameCmd)
    {
        this.renameCmd = renameCmd;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj)
        throws JSONException
    {
        // The raw reply is logged before parsing, so malformed replies are logged too.
        AppLogger.getInstance().log(jsonObj.toString());

        String id = "" + jsonObj.getInt("deviceid");
        String newName = jsonObj.getString("epname");
        int epId = jsonObj.getInt("epid");
        // Must produce the same key format that profilesByKey uses, or the lookups below find
        // nothing.
        String endpointId = CommonUtils.buildEndpointKey(id, "" + epId);
        String oldName = "";
        
        if (null != DeviceStore.getInstance().profilesByKey.get(endpointId))
        {
             oldName = DeviceStore.getInstance().profilesByKey.get(endpointId).getName();
        }
        

        // A reply whose name matches the stored name ends here, with no listener call and no
        // dialog, even when success is false.
        if (newName.equals(oldName))
        {
            return;
        }

        String rspMsg = "";
        if (success)
        {
            
            if (DeviceStore.getInstance().profilesByKey.containsKey(endpointId))
            {
                // The store is updated before listeners are notified, so they read the new name.
                DeviceStore.getInstance().profilesByKey.get(endpointId).setName(newName);
            }
            rspMsg = String.format(
                ctx.getResources().getString(R.string.rename_device_success_msg), oldName,
                newName);

            // Listeners get the endpoint key built above, not the raw device id from the reply.
            renameCmd.notifyListeners(true, endpointId, newName);
        }
        else
        {
            rspMsg = String.format(
                ctx.getResources().getString(R.string.rename_device_failed_msg), oldName,
                newName);
            // On failure there is a toast and the dialog below, but listeners are not notified.
            renameCmd.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }

        ResultDialogManager.getInstance().showMessage(success, rspMsg);
    }

}
