/*
 * Handles the rename reply. It looks up the group's current name in DeviceStore.devicesByKey by
 * the string form of groupid. On success it renames the stored entry. On either outcome it shows a
 * message naming the old and new names and notifies the GroupNameRequest listeners.
 */
package app.command;

import android.content.Context;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

import app.device.store.DeviceStore;
import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class GroupRenameHandler implements ResponseHandler {
    GroupNameRequest owner;

    GroupRenameHandler(GroupNameRequest owner){
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean errcode, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());

        String key;
        int groupid = jsonObj.getInt("groupid");
        String groupname = jsonObj.getString("groupname");
        // This stays empty when the group is not in the store, so the messages then show an empty
        // old name.
        String oldname = "";
        key = ""+groupid;
        if(DeviceStore.getInstance().devicesByKey.containsKey(key)){
            oldname = DeviceStore.getInstance().devicesByKey.get(key).getName();
        }
        // When the reply carries the name the group already has, nothing is shown and no listener
        // is called, even when errcode is false.
        if (groupname.equals(oldname)) return ;

        String formatMsg;
        if(errcode){
            if(DeviceStore.getInstance().devicesByKey.get(key) != null){
                DeviceStore.getInstance().devicesByKey.get(key).setName(groupname);
            }
            formatMsg = String.format(context.getResources().getString(R.string.rename_area_success_msg), oldname, groupname);
            owner.notifyListeners(true ,key, groupname);
        }else{
            formatMsg = String.format(context.getResources().getString(R.string.rename_area_failed_msg), oldname, groupname);
            owner.showMessage(context, formatMsg, 1, false);
            owner.notifyListeners(false, key, groupname);
        }
        ResultDialogManager.getInstance().showMessage(errcode, formatMsg);
    }

}
