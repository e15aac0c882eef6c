package app.command;

import android.content.Context;

import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.devicelist.Device;

/**
 * Loads the details of a device endpoint the list shows: its brand and model (59, reply 60
 * {deviceid, epid, manuname, modelname}), its state (61, reply 62 {deviceid, epid, onoff, level})
 * and its attributes (through EndpointManager). The replies are stored on the Device.
 */
public class DetailLoader extends BaseRequest {
    private static DetailLoader instance;

    public static synchronized DetailLoader getInstance() {
        if (instance == null) {
            instance = new DetailLoader();
        }
        return instance;
    }

    private DetailLoader() {
        // The handlers for 60 and 62 are registered once, on the first getInstance.
        MessageDispatcher.getInstance().registerHandler(60, new DeviceModelCallback(this));
        MessageDispatcher.getInstance().registerHandler(62, new EndpointStatusHandler(this));
    }

    public void loadBasicInfo(Context context, Device device) {
        send(59, device);
    }

    public void loadStatus(Context context, Device device) {
        send(61, device);
    }

    /**
     * Attributes go through EndpointManager; their reply is not handled here.
     */
    public void loadAttributes(Context context, Device device) {
        EndpointManager.getInstance().readAttributes(device);
    }

    private void send(int commandId, Device device) {
        params.clear();
        params.put("commandid", commandId);
        putDeviceInfo(device);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Stores the brand and model of a successful basic-info reply.
     */
    void notifyListeners(boolean success, String deviceKey, String manuName, String modelName) {
        // deviceKey is the endpoint's store key; a reply for a device no longer in the store is
        // dropped.
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        // A failed reply changes nothing and leaves the loaded flag as it was.
        if (success && device != null) {
            device.getDeviceInfo().setBrand(manuName);
            device.getDeviceInfo().setModel(modelName);
            device.setBasicInfoLoaded(true);
        }
    }

    /**
     * Stores the on/off state and level of a successful state reply.
     */
    void notifyStatusChanged(boolean success, String deviceKey, JSONObject json) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (success && device != null) {
            // Fields missing from the reply keep their old values; the state still counts as
            // loaded.
            if (json.has("onoff")) {
                // onoff 1 is on; any other value is off.
                device.setOn(json.optInt("onoff") == 1);
            }
            if (json.has("level")) {
                device.setLevel(json.optInt("level"));
            }
            device.setStatusLoaded(true);
        }
    }
}
