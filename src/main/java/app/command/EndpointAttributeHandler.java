/*
 * Stores the values of an endpoint attribute-read reply on the matching Device. The endpoint is
 * looked up in DeviceStore by the key CommonUtils.buildEndpointKey builds from deviceid and epid.
 * Each attrs entry's cluster id and attribute id are packed into one int, which chooses the Device
 * setter. The same stored Device is then handed to EndpointManager's listeners.
 */
package app.command;

import android.content.Context;

import app.device.store.DeviceStore;
import app.devicelist.Device;

import com.evleren.SmartHome.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores an attribute read {deviceid, epid, attrs[clusterid, attributeid, value]} on the Device,
 * with the same cluster and attribute ids WriteAttributeManager writes. Replies for endpoints the
 * store does not hold are dropped.
 */
class EndpointAttributeHandler implements ResponseHandler {
    final EndpointManager owner;

    EndpointAttributeHandler(EndpointManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Context context, boolean success, JSONObject json) throws JSONException {
        // getInt throws JSONException when deviceid or epid is missing, so such a reply leaves
        // onResponse before any lookup.
        String key = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
        Device device = DeviceStore.getInstance().profilesByKey.get(key);
        // An unknown endpoint returns before notifyListeners, so its listeners hear nothing at
        // all, not even a failure.
        if (device == null) {
            return;
        }
        JSONArray attrs = json.optJSONArray("attrs");
        // A failed reply or a missing attrs array stores nothing, but the listeners are still told
        // with the unchanged Device.
        for (int i = 0; success && attrs != null && i < attrs.length(); i++) {
            JSONObject a = attrs.getJSONObject(i);
            // Cluster in the high 16 bits, attribute in the low ones: 2821 << 16 | 513 is
            // 184877569. Cluster 64514 sets the sign bit, giving a negative key, which still
            // matches because both sides are computed in int.
            switch (a.getInt("clusterid") << 16 | a.getInt("attributeid")) {
                case 2821 << 16 | 513: // AC frequency
                case 1030 << 16 | 16: // occupied-to-unoccupied delay
                    // Attributes from two clusters share this setter, so the field holds whichever
                    // of them was read last.
                    device.setFrequencyOrDelay(a.getInt("value"));
                    break;
                case 2821 << 16 | 514: // lowest allowed level
                case 1030 << 16: // report interval
                    device.setLevelOrInterval(a.getInt("value"));
                    break;
                case 1030 << 16 | 48:
                    device.setTriggerThreshold(a.getInt("value"));
                    break;
                case 64514 << 16: // power-cycle reset: 1 enabled (state 2), 0 disabled (state 3)
                    // Any value other than 1 is stored as state 3, not only 0.
                    device.setPowerCycleResetState(a.getInt("value") == 1 ? 2 : 3);
                    break;
                case 64514 << 16 | 7:
                    // Read as a double, where the int reads above would truncate a fractional
                    // value.
                    device.setWorkingMinutes(a.getDouble("value"));
                    break;
                case 1024 << 16 | 1:
                    device.setMinIlluminance(a.getInt("value"));
                    break;
                case 1024 << 16 | 2:
                    device.setMaxIlluminance(a.getInt("value"));
                    break;
                case 1024 << 16 | 16:
                    device.setMinVoltage(a.getDouble("value"));
                    break;
                case 1024 << 16 | 17:
                    device.setMaxVoltage(a.getDouble("value"));
                    break;
                case 258 << 16 | 32:
                    device.setSampFreq(a.getInt("value"));
                    break;
                case 258 << 16 | 33:
                    device.setVoltIndex(a.getInt("value"));
                    break;
                // Pairs not listed are ignored without error.
                default:
                    break;
            }
        }
        // The listeners get the same Device instance the store holds, so they see the values just
        // set.
        owner.notifyListeners(success, device);
    }
}
