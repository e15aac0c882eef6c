/*
 * Turns a device model reply into a notification: it reads the manufacturer and model names and
 * hands them to the DetailLoader's listeners under the key built from the device and endpoint ids.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLogger;

import com.evleren.SmartHome.utils.CommonUtils;

class DeviceModelCallback implements ResponseHandler {
    final DetailLoader manager;

    DeviceModelCallback(final DetailLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        // All four fields are read regardless of success, so a reply missing any of them throws
        // JSONException and no listener is notified.
        AppLogger.getInstance().log(jsonObj.toString());

        int epId = jsonObj.getInt("epid");
        String manuName = jsonObj.getString("manuname");
        int deviceId = jsonObj.getInt("deviceid");
        String modelName = jsonObj.getString("modelname");

        manager.notifyListeners(success, CommonUtils.buildEndpointKey("" + deviceId, "" + epId), manuName, modelName);
    }
}
