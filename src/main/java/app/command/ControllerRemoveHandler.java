package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply 22 to a controller removal. The endpoints of the controllers in "list" are
 * reported as removed when the reply succeeds and as failed otherwise; the endpoints themselves
 * leave the store when the gateway reports the devices gone (32773, state 4).
 */
class ControllerRemoveHandler implements ResponseHandler {
    final ControllerRemover owner;

    ControllerRemoveHandler(ControllerRemover owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        List<Device> endpoints = new ArrayList<>();
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            // Ids in "list" are integers; they are matched as strings against each Device's id.
            String controllerId = "" + list.getInt(i);
            // Every endpoint of a controller matches, so one id can add several Devices; an id
            // with no stored endpoint adds none.
            for (Device device : DeviceStore.getInstance().profilesByKey.values()) {
                if (controllerId.equals(device.getDeviceId())) {
                    endpoints.add(device);
                }
            }
        }
        // Listeners always get two lists, one of them empty.
        if (success) {
            owner.notifyListeners(endpoints, new ArrayList<Device>());
        } else {
            owner.notifyListeners(new ArrayList<Device>(), endpoints);
        }
    }
}
