/*
 * Receives a firmware version report, stores the version on the matching device and passes it on
 * to FwVersionNotifier's listeners.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;

class FwVersionHandler implements ResponseHandler {

    final FwVersionNotifier owner;

    FwVersionHandler(FwVersionNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {

        String devKeyId = jsonObj.getString("deviceid");
        String fwVersion = jsonObj.getString("version");

        if (DeviceStore.getInstance().sensorsByKey.containsKey(devKeyId)) {
            // A reported "N/A" is stored and passed on as an empty string.
            if (fwVersion.compareTo("N/A") == 0) {
                fwVersion = "" ;
            }
            DeviceStore.getInstance().sensorsByKey.get(devKeyId).setFwVersion(fwVersion);
        }

        // Listeners are notified even when the device is not in the store.
        owner.notifyListeners(success, devKeyId, fwVersion);
    }
}
