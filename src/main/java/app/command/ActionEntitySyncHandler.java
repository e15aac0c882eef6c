/*
 * Turns a successful action-entity reply into ActionEntity objects keyed by id in the store's
 * colorsById map; on failure it shows a long message instead. Each list item names its target by
 * deviceid with endpointid, groupid or sceneid. The checks run in the order device, group, scene,
 * and each nonzero id overwrites the one before, so a scene id wins over a group id, which wins
 * over a device. When the loop ends, listeners are told through the controller's notifySync.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.action.ActionEntity;
import app.device.store.DeviceStore;
import app.devicelist.Device;

 class ActionEntitySyncHandler implements ResponseHandler {
    final ActionEntitySyncController outer;

     ActionEntitySyncHandler(ActionEntitySyncController outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        if (success) {
            //---------------sync action and entity---------------
            DeviceStore.getInstance().colorsById.clear();
            final JSONArray actionsEntityList = jsonObj.getJSONArray("list");
            for (int i = 0; i < actionsEntityList.length(); i++) {
                final JSONObject actionItem = actionsEntityList.getJSONObject(i);
                ActionEntity actionEntity = new ActionEntity();
                actionEntity.id = actionItem.getInt("id");
                actionEntity.actionId = actionItem.getInt("actionid");
                int groupid = 0;
                if (actionItem.has("groupid")) {
                    groupid = actionItem.getInt("groupid");
                }
                int deviceid = 0;
                int epid = 0;
                if (actionItem.has("deviceid")) {
                    deviceid = actionItem.getInt("deviceid");
                    // endpointid is read only when deviceid is present, and then it must exist, or
                    // getInt throws and aborts the whole sync.
                    epid = actionItem.getInt("endpointid");
                }
                int sceneid = 0;
                if (actionItem.has("sceneid")) {
                    sceneid = actionItem.getInt("sceneid");
                }
                if (deviceid != 0) {
                    if (DeviceStore.getInstance().profilesByKey.containsKey(deviceid + "-" + epid)) {
                        Device endpointEntity = DeviceStore.getInstance().profilesByKey.get(deviceid + "-" + epid);
                        // A device of type 65534 is stored as TYPE_DIMMER, and any other type as
                        // TYPE_ENDPOINT.
                        if (endpointEntity.getDeviceType() == 65534) {
                            actionEntity.type = ActionEntity.TYPE_DIMMER;
                        } else {
                            actionEntity.type = ActionEntity.TYPE_ENDPOINT;
                        }
                        actionEntity.targetId =  (CommonUtils.buildEndpointKey("" + deviceid, "" + epid));
                    } else {
                        // Skipping here also skips the group and scene checks, so an item with an
                        // unknown device endpoint is never stored, even if it carries a group or
                        // scene id.
                        continue;
                    }
                }
                if (groupid != 0) {
                    actionEntity.type = ActionEntity.TYPE_GROUP;
                    actionEntity.targetId = ("" + groupid);
                }
                if (sceneid != 0) {
                    actionEntity.type = ActionEntity.TYPE_SCENE;
                    actionEntity.targetId = ("" + sceneid);
                }
                // Example: an item with id 5, groupid 3 and sceneid 9 is stored under 5 with
                // TYPE_SCENE and targetId "9". An item with none of the three ids is still stored,
                // with type and targetId as the constructor left them.
                DeviceStore.getInstance().colorsById.put(actionEntity.id, actionEntity);
            }
            //通知同步结果
            outer.notifySync(success, "");
        } else {
            outer.showMessage(ctx, ctx.getResources().getString(R.string.exception_msg_sync_action_entity_list_failed), Toast.LENGTH_LONG, false);
        }
    }
}
