/*
 * Applies an emergency light status report to the matching Device in DeviceStore and tells
 * EmergencyLightInfoManager's listeners which device changed. The device is found by a
 * "deviceid-endpointid" key. Only devstate is required; every other reading is copied only when
 * present, so otherwise the device keeps its earlier value.
 */
package app.command;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.devicelist.Device;
import app.device.store.DeviceStore;

class EmergencyLightInfoCallback implements ResponseHandler {
    final EmergencyLightInfoManager manager;

    EmergencyLightInfoCallback(final EmergencyLightInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Context ctx, boolean success, JSONObject jsonObj) throws JSONException {
        // The success flag is not read; the outcome depends only on whether the device is known.
        final int deviceId = jsonObj.getInt("deviceid");
        final int endpointId = jsonObj.getInt("endpointid");

        // Key example: device 12 with endpoint 3 gives "12-3", and the same string is passed to
        // listeners.
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceId + "-" + endpointId);
        if (device == null) {
            // An unknown device is reported with idFound false and a null device, so listeners can
            // still match the id.
            manager.notifyListeners(deviceId + "-" + endpointId, false, null);
            return;
        }

        String devState = jsonObj.getString("devstate");
        device.setDeviceStatus(devState);

        if (jsonObj.has("batterystatus")) {
            String batteryStatus = jsonObj.getString("batterystatus");
            device.setBatteryStatus(batteryStatus);
        }

        if (jsonObj.has("remaincapacity")) {
            int remainCapacity = jsonObj.getInt("remaincapacity");
            device.setRemainCapacity(remainCapacity);
        }

        if (jsonObj.has("capacitypercent")) {
            int remainCapacityPercent = jsonObj.getInt("capacitypercent");
            device.setCapacityPercentage(remainCapacityPercent);
        }

        if (jsonObj.has("current")) {
            int current = jsonObj.getInt("current");
            device.setLoadCurrent(current);
        }

        if (jsonObj.has("volt")) {
            int voltage = jsonObj.getInt("volt");
            device.setLoadVoltage(voltage);
        }

        if (jsonObj.has("loadstatus")) {
            String loadStatus = jsonObj.getString("loadstatus");
            device.setLoadStatus(loadStatus);
        }

        if (jsonObj.has("time2empty")) {
            int time2empty = jsonObj.getInt("time2empty");
            device.setTimeToEmpty(time2empty);
        }

        if (jsonObj.has("time2full")) {
            int time2full = jsonObj.getInt("time2full");
            device.setTimeToFull(time2full);
        }

        // Listeners receive the same Device object that was just updated in the store.
        manager.notifyListeners(deviceId + "-" + endpointId, true, device);
    }
}
