package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the notice 32777 that green power devices joined through a repeater {deviceid, epid,
 * list[deviceid, epid]}: the repeater records their endpoint keys, and the listeners get those
 * endpoints that the store already holds.
 */
class GreenPowerJoinResponseHandler implements ResponseHandler {
    final GreenPowerJoinManager owner;

    GreenPowerJoinResponseHandler(GreenPowerJoinManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // repeaterId is built from the notice even when the store lacks that repeater, and it is
        // passed on as is.
        String repeaterId = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
        Device repeater = DeviceStore.getInstance().profilesByKey.get(repeaterId);
        ArrayList<BaseEntity2> joined = new ArrayList<>();
        // list must be present, or getJSONArray throws before any key is recorded.
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String key = CommonUtils.buildEndpointKey("" + item.getInt("deviceid"), "" + item.getInt("epid"));
            // An unknown repeater only skips the recording. Known joined endpoints still reach the
            // listeners.
            if (repeater != null) {
                repeater.getGreenPowerIds().add(key);
            }
            if (DeviceStore.getInstance().profilesByKey.containsKey(key)) {
                joined.add(DeviceStore.getInstance().profilesByKey.get(key));
            }
        }
        // joined may be empty when none of the listed endpoints is in the store.
        owner.notifyListeners(repeaterId, joined);
    }
}
