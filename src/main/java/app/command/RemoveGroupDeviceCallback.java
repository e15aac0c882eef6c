/*
 * Handles the reply to removing a device endpoint from a group. On success it drops the endpoint
 * key from the group in DeviceStore. If the group is then empty and marked removable, it asks
 * AreaRemoveManager to delete the whole group. RemoveGroupDeviceManager's listeners then get the
 * ids and display names.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;
import app.logging.AppLogger;

import com.evleren.SmartHome.utils.CommonUtils;

class RemoveGroupDeviceCallback implements ResponseHandler {
    final RemoveGroupDeviceManager manager;

    RemoveGroupDeviceCallback(final RemoveGroupDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        String resultMsg = "";

        AppLogger.getInstance().log(jsonObj.toString());

        String deviceId = "" + jsonObj.getInt("deviceid");
        String groupId = "" + jsonObj.getInt("groupid");

        // epid is optional; without it the endpoint part of the key is built from an empty string.
        String endpoint = "";
        if (jsonObj.has("epid")) {
            endpoint = "" + jsonObj.getInt("epid");
        }

        String deviceName = "";
        String groupName = "";

        String deviceEndpointId = CommonUtils.buildEndpointKey(deviceId, endpoint);
        GroupEntity2 groupEntity = null;

        // Groups are looked up in devicesByKey by the group id string; both names default to empty
        // when a lookup finds nothing.
        if (DeviceStore.getInstance().devicesByKey.get(groupId) != null) {
            groupName = DeviceStore.getInstance().devicesByKey.get(groupId).getName();
        }

        if (DeviceStore.getInstance().profilesByKey.get(deviceEndpointId) != null) {
            deviceName = DeviceStore.getInstance().profilesByKey.get(deviceEndpointId).getName();
        }

        if (success) {
            if (DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
                groupEntity = DeviceStore.getInstance().devicesByKey.get(groupId);
                if (groupEntity != null) {
                    groupEntity.getDeviceIds().remove(deviceEndpointId);
                }

                // Example: removing the last endpoint of a removable group sends a group removal
                // request, while a non-removable group is kept with no devices.
                if (groupEntity.getDeviceIds().size() == 0) { // remove empty group
                    if (groupEntity.isRemovable()) {
                        AreaRemoveManager.getInstance().removeGroup(Integer.valueOf(groupId));
                    }
                }
            }
        } else {
            // resultMsg is still empty at this point, so the manager receives an empty message.
            manager.showMessage(ctx, resultMsg, 1, false);
        }

        // Listeners are notified for both outcomes, with names read before any removal took place.
        manager.notifyListeners(success, groupId, groupName, deviceEndpointId, deviceName, "");
    }
}
