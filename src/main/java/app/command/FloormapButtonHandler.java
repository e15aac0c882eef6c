package app.command;

import android.content.Context;

import app.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a floor-map button reply to the owner's listeners: the operation, the map app, the button
 * (coordsid), what it stands for and where.
 */
class FloormapButtonHandler implements ResponseHandler {
    final FloormapButtonManager owner;

    FloormapButtonHandler(FloormapButtonManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject jsonObj) throws JSONException {
        AppLogger.getInstance().log(jsonObj.toString());
        int type = 0;
        String entityId = "";
        float x = 0, y = 0;
        // "locate" is "x,y" as sent; a delete carries none.
        if (jsonObj.has("locate")) {
            // A locate without a comma throws at parts[1], and a part that is not a number throws
            // NumberFormatException. x and y stay 0 when locate is absent.
            String[] parts = jsonObj.getString("locate").split(",");
            x = Float.parseFloat(parts[0]);
            y = Float.parseFloat(parts[1]);
        }
        // deviceid wins over groupid. A reply with neither keeps type 0 and entityId "".
        if (jsonObj.has("deviceid")) {
            type = 1;
            entityId = jsonObj.getInt("deviceid") + "-" + jsonObj.getInt("epid");
        } else if (jsonObj.has("groupid")) {
            type = 2;
            entityId = "" + jsonObj.getInt("groupid");
        }
        // coordsid reads as 0 when absent. op and mapappid must be present, or the get calls
        // throw.
        owner.notifyListeners(jsonObj.getString("op"), success, jsonObj.getInt("mapappid"), jsonObj.optInt("coordsid"), type, entityId, x, y);
    }
}
