/*
 * Handles device state reports: the state code in the message picks an action on the shared
 * DeviceStore maps, and the outcome goes back through the owning NetworkDeviceManager. Code 0
 * refreshes the device from the JSON and reloads details for those of its endpoints whose type
 * category needs them. Codes 1 to 3 mark a known device online or offline. Code 4 removes the
 * device, its endpoints and their stored items, then requests a full group sync. Code 255 marks
 * the device as open for joining, and any other code is only logged.
 */
package app.command;

import android.content.Context;
import android.util.Log;

import com.evleren.SmartHome.mainClas.MyApplication;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.device.store.DeviceStore;
import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceStateHandler implements ResponseHandler {

    final NetworkDeviceManager owner;

    DeviceStateHandler(NetworkDeviceManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {


        AppLogger.getInstance().log(jsonObj.toString());

        // Missing keys fall back to an empty key, an nwk of -1 and a state of -1; state -1 matches
        // no branch below, so a message without a state is logged and nothing else happens.
        String devKeyId = "";
        if (jsonObj.has("devkeyid")) {
            // The numeric id becomes a string because the store maps use string keys, e.g. 17
            // becomes "17".
            devKeyId = "" + jsonObj.getInt("devkeyid");
        }
        int nwk = -1;
        if (jsonObj.has("nwkaddr")) {
            nwk = jsonObj.getInt("nwkaddr");
        }
        int state = -1;
        if (jsonObj.has("state")) {
            state = jsonObj.getInt("state");
        }

        // state 0: update the device and reload the details of its matching endpoints
        if (state == 0) {
            BaseRequest.updateFromJson(context, jsonObj, true);

            DeviceStatus entity = DeviceStore.getInstance().sensorsByKey.get(devKeyId);
            for (String key : entity.getEndpointIds()) {
                // The device's endpoint ids are the store keys of its endpoints.
                Device profile = DeviceStore.getInstance().profilesByKey.get(key);
                if(profile != null) {
                    // Only endpoints whose type falls in the TYPE_WITH_DETAILS category get their
                    // status, attributes and basic info reloaded, and these loads use the
                    // application context rather than the one passed in.
                    if (Device.categoryOf(profile.getDeviceType()).equals(Device.TYPE_WITH_DETAILS)) {
                        DetailLoader.getInstance().loadStatus(MyApplication.getAppContext(), profile);
                        DetailLoader.getInstance().loadAttributes(MyApplication.getAppContext(), profile);
                        DetailLoader.getInstance().loadBasicInfo(MyApplication.getAppContext(), profile);
                    }
                }
            }
            owner.notifyStatusChanged(success, devKeyId, nwk, state, "");

        } else if (state == 1 || state == 2 ||state == 3) {
            // An unknown device is skipped here with no status change and no notification.
            if (DeviceStore.getInstance().sensorsByKey.containsKey(devKeyId)) {
                // State 3 maps to OFFLINE; states 1 and 2 both map to ONLINE.
                if(state == 3) {
                    DeviceStore.getInstance().sensorsByKey.get(devKeyId).setStatus(DeviceStatus.OFFLINE);
                } else{
                    DeviceStore.getInstance().sensorsByKey.get(devKeyId).setStatus(DeviceStatus.ONLINE);
                }
                owner.notifyStatusChanged(success, devKeyId, nwk, state, "");
            }
        } else if (state == 4) {
            // state 4: the device is gone, drop its endpoints and stored items
            Device entity = null;
            if(DeviceStore.getInstance().sensorsByKey.get(devKeyId) != null) {
                // The device and all its endpoints leave the maps and the database before any
                // endpoint is announced, so listeners that rebuild their lists find none of them.
                List<Device> removed = new ArrayList<>();
                for (String key : DeviceStore.getInstance().sensorsByKey.remove(devKeyId).getEndpointIds()) {
                    ItemStore.getInstance(context).deleteItem(key, SmartHomeDbHelper.versionThree);
                    // If an endpoint key has no profile, remove returns null, and that null is
                    // still added to the list and passed to notifyRemoveResult.
                    removed.add(DeviceStore.getInstance().profilesByKey.remove(key));
                }
                for (Device gone : removed) {
                    owner.notifyRemoveResult(success, gone, state, "");
                }
            } else {
                Log.v("device name is null", "device name is null");
            }

            // The group sync is requested whether or not the device was known.
            SyncAllGroupNotifier.getInstance().requestSync();
        } else if (state == 255) {
            if (DeviceStore.getInstance().sensorsByKey.containsKey(devKeyId)) {
                DeviceStore.getInstance().sensorsByKey.get(devKeyId).setStatus(DeviceStatus.NETWORK_PERMIT_JOIN);
            }
            // Unlike states 1 to 3, the listener is notified here even when the device is not in
            // the store.
            owner.notifyStatusChanged(success, devKeyId, nwk, state, "");
        }
    }
}
