/*
 * Handles the reply to removing an area. The group must be in DeviceStore; otherwise the reply is
 * dropped without notifying anyone. On success the group is removed from the in-memory store and
 * from ItemStore, and a sync of all groups is requested. On failure a long toast is shown.
 * AreaRemoveManager's listeners then receive the outcome with the group's id, name and message.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.logging.AppLogger;

class AreaRemoveHandler  implements ResponseHandler {

    final AreaRemoveManager owner;

    AreaRemoveHandler(AreaRemoveManager areaRemoveManager) {
        this.owner = areaRemoveManager;
    }


    @SuppressWarnings("RedundantStringFormatCall")
    @Override
    public void onResponse(Context context, boolean success, JSONObject message) throws JSONException {
        AppLogger.getInstance().log(message.toString());
        String groupId = message.getInt("groupid") + "";

        GroupEntity2 g = DeviceStore.getInstance().devicesByKey.get(groupId);
        if (g == null)
            return;

        // The name is read before a successful removal takes the group out of the store, so the
        // message and listeners can still use it.
        String groupName = DeviceStore.getInstance().devicesByKey.get(groupId).getName();

        String msg;
        if (success) {
            msg = String.format(context.getResources().getString(R.string.remove_area_success_msg), groupName);
            // delete from device store as well
            DeviceStore.getInstance().devicesByKey.remove(groupId);
            ItemStore IS = ItemStore.getInstance(context);
            IS.deleteItem(groupId, SmartHomeDbHelper.versionOne);

            // update areas
            SyncAllGroupNotifier.getInstance().requestSync();
        } else {
            msg = String.format(context.getResources().getString(R.string.remove_area_failed_msg), groupName);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
        }

        owner.notifyListeners(success, groupId, groupName, msg);

    }
}
