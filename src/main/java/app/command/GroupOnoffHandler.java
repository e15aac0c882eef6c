/*
 * Applies an area on/off reply: groupid and onoff are read first, so a reply missing either throws
 * JSONException before anything changes. The stored area is updated only when the reply succeeded
 * and the area is known. The manager's listeners and then both area notifiers are told in that
 * order regardless.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success sets the stored area on or off; listeners, and those of the area's state, are told
 * either way.
 */
class GroupOnoffHandler implements ResponseHandler {
    final GroupOnoffManager owner;

    GroupOnoffHandler(GroupOnoffManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        String groupId = "" + jsonObj.getInt("groupid");
        // Only 1 means on; any other value, such as 2, reads as off.
        boolean on = jsonObj.getInt("onoff") == 1;
        GroupEntity2 group = DeviceStore.getInstance().devicesByKey.get(groupId);
        if (success && group != null) {
            group.setOn(on);
        }
        owner.notifyListeners(success, groupId, on, "");
        GroupStateNotifier.getInstance().notifyListeners(success, groupId);
        GroupStatusNotifier.getInstance().notifyListeners(success, groupId);
    }
}
