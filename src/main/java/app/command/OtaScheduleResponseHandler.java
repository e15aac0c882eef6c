/*
 * Parses a schedule reply into OtaScheduleItem objects and passes the top-level status with them
 * to OtaScheduleManager; the result flag is not consulted.
 */
package app.command;

import android.content.Context;

import app.logging.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OtaScheduleResponseHandler implements ResponseHandler {
    final OtaScheduleManager owner;

    OtaScheduleResponseHandler(OtaScheduleManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean result, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        int status = jsonObj.getInt("status");
        JSONArray shedules = jsonObj.getJSONArray("shedules");
        ArrayList<OtaScheduleManager.OtaScheduleItem> data = new ArrayList<>();
        // Every entry needs deviceid, status and targetver; a missing one throws JSONException,
        // and no listener is notified.
        for (int i = 0; i < shedules.length(); i++) {
            JSONObject obj = shedules.getJSONObject(i);
            OtaScheduleManager.OtaScheduleItem item = new OtaScheduleManager.OtaScheduleItem();
            // The numeric id is kept as a string, so 42 becomes "42".
            item.deviceId = "" + obj.getInt("deviceid");
            item.status = obj.getInt("status");
            item.targetVersion = obj.getString("targetver");
            data.add(item);
        }
        owner.notifyResult(status, data);
    }
}
