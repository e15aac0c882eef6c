package app.command;

import app.attribute.DeviceAttributes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the attributes a scene sets for one device type, in the form the strategies write a
 * circadian node's attributes (StrategyJson).
 */
class AttributeJsonHelper {
    static JSONObject toJson(int deviceType, DeviceAttributes attributes) {
        JSONObject json = new JSONObject();
        try {
            // Only colour temperature and level percent are written. The reported on/off, level,
            // illuminance and occupancy values are left out.
            JSONObject attrs = new JSONObject();
            attrs.put("colortemperature", attributes.getColorTemperature());
            attrs.put("levelpercent", attributes.getLevelPercent());
            json.put("devicetype", deviceType);
            json.put("attrs", attrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
