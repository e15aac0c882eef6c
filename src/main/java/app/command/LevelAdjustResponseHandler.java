/*
 * Applies a brightness-level reply to the cached device and reports it to DeviceLevelManager. It
 * builds the endpoint key from deviceid and the optional epid and reads the level from color.L. On
 * success it marks the device online and stores the level and on/off state; on failure it records
 * a message without a toast. Listeners then get the result, key, level and message.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LevelAdjustResponseHandler implements ResponseHandler {
    final DeviceLevelManager owner;

    LevelAdjustResponseHandler(DeviceLevelManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        String deviceId = "" + jsonObj.getInt("deviceid");
        String epId = "";
        // epid is optional; without it the key is built from the device id and an empty endpoint
        // id.
        if (jsonObj.has("epid")) {
            epId = "" + jsonObj.getInt("epid");
        }
        int level = jsonObj.getJSONObject("color").getInt("L");
        String deviceEnpointId = CommonUtils.buildEndpointKey(deviceId, epId);
        String deviceName = "";
        if (DeviceStore.getInstance().profilesByKey.containsKey(deviceEnpointId)) {
            deviceName = DeviceStore.getInstance().profilesByKey.get(deviceEnpointId).getName();
        }
        String message = "";
        if (result) {
            if (DeviceStore.getInstance().profilesByKey.get(deviceEnpointId) == null) {
                // A successful reply for a device not in profilesByKey ends here, so no listener
                // is notified.
                return;
            }
            Device device = DeviceStore.getInstance().profilesByKey.get(deviceEnpointId);
            device.setOnline(true);
            device.setLevel(level);

            float[] hsl = device.getHsv();
            // Scales the 0–255 level into the third hsv slot, e.g. 128 gives 128 / 255 ≈ 0.502.
            hsl[2] = level / 255F;
            // A level of 1 or less counts as off: level 1 turns the device off, level 2 turns it
            // on.
            if (level <= 1) {
                device.setOn(false);
            } else {
                device.setOn(true);
            }
            CommonUtils.syncColorState(4, device);

            message = String.format(context.getResources().getString(R.string.adjust_device_level_success_msg), deviceName);
        } else {
            message = String.format(context.getResources().getString(R.string.adjust_device_level_failed_msg), deviceName);
            owner.showMessage(context, message, 1, false);
        }
        owner.notifyResult(result, deviceEnpointId, level, message);
    }
}
