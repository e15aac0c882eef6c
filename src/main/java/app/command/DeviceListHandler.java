package app.command;

import android.content.Context;
import android.widget.Toast;

import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one page of the device list {startid, list[device records]}, tells EventBusManager's
 * listeners, and asks for the next page or, after the last one, for the firmware list and the
 * switch bindings.
 */
class DeviceListHandler implements ResponseHandler {
    final DeviceSyncManager owner;

    DeviceListHandler(DeviceSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // A failed page ends the sync: listeners get last as true and nothing more is requested.
        if (!success) {
            String msg = context.getResources().getString(R.string.exception_msg_sync_device_list_failed);
            owner.showMessage(context, msg, Toast.LENGTH_LONG, false);
            EventBusManager.getInstance().notifyListeners(false, msg, true);
            return;
        }
        int startId = json.getInt("startid");
        // The first page replaces what the store held, so devices the gateway dropped disappear.
        if (startId == 0) {
            DeviceStore.getInstance().sensorsByKey.clear();
            DeviceStore.getInstance().profilesByKey.clear();
        }
        JSONArray list = json.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            // A record without an online field counts as online.
            BaseRequest.updateFromJson(context, list.getJSONObject(i), list.getJSONObject(i).optInt("online", 1) == 1);
        }
        // A page of exactly PAGE_SIZE is not last, so a list of 40 devices ends with an empty
        // third page.
        boolean last = list.length() < DeviceSyncManager.PAGE_SIZE;
        EventBusManager.getInstance().notifyListeners(true, "", last);
        if (last) {
            owner.requestFirmwares();
            // the bindings name the devices just stored; their reply goes on to the area list
            SwitchBindingInfoRequest.getInstance().requestBindingInfo();
        } else {
            // The next page starts after the records just stored, e.g. startid 0 with 20 records
            // asks from 20.
            owner.requestPage(startId + list.length());
        }
    }
}
