/*
 * Handles color temperature replies. On success it marks the endpoint on, stores the temperature,
 * and replaces the colour with one derived from that temperature while keeping the old brightness,
 * then syncs colour state. On failure it shows a message. Either way the controller is notified
 * with the endpoint key, the temperature and a message that names the device.
 */
package app.command;

import android.content.Context;
import android.widget.Toast;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.devicelist.Device;

 class ColorTempHandler implements ResponseHandler {
    final ColorTempController outer;

     ColorTempHandler(ColorTempController outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(final Context ctx, final boolean success, final JSONObject jsonObj) throws JSONException {
        // All three fields are read before success is checked, so a reply missing any of them
        // throws even when it reports failure.
        final String controllerId = "" + jsonObj.getInt("deviceid");
        final String epid = "" + jsonObj.getInt("epid");
        final int colorTemperature = jsonObj.getInt("colortemperature");
        String rspMsg;
        String deviceEnpointId = CommonUtils.buildEndpointKey(controllerId, epid);
        String deviceName = "";
        // The device name stays empty when the endpoint is not in the store.
        if(DeviceStore.getInstance().profilesByKey.containsKey(deviceEnpointId)) {
            deviceName = DeviceStore.getInstance().profilesByKey.get(deviceEnpointId).getName();
        }
        if (success) {
            Device dd = DeviceStore.getInstance().profilesByKey.get(deviceEnpointId);
            if (dd != null) {
                //更新内存中终端状态，说明灯是开着的
                dd.setOn(true);
                //把色温转化为颜色并设置到内存中的终端对象中，亮度保持不变
                dd.setColorTemperature(colorTemperature);
                // The value channel is saved before setHsv replaces the array and is written back
                // after it, so only hue and saturation follow the temperature.
                float level = dd.getHsv()[2];
                dd.setHsv(CommonUtils.colorTemperatureToHsv(colorTemperature));
                dd.getHsv()[2] = level;
            }

            CommonUtils.syncColorState(4, dd);
            rspMsg = String.format(ctx.getResources().getString(R.string.adjust_device_color_temp_success_msg), deviceName);
        } else {
            rspMsg = String.format(ctx.getResources().getString(R.string.adjust_device_color_temp_failed_msg), deviceName);
            outer.showMessage(ctx, rspMsg, Toast.LENGTH_LONG, false);
        }
        outer.notifyColorTemperatureChange( success, deviceEnpointId, colorTemperature, rspMsg);
    }
}
