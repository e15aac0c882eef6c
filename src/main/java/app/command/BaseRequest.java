package app.command;

import android.content.Context;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.DeviceStatus;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the managers whose requests name one device endpoint, and the one place that turns a
 * device record of the gateway ({devkeyid, nwkaddr, macaddr, version, eplist[epid, epname,
 * devicetype, onoff, level]}) into the store's DeviceStatus and Device entries.
 */
public class BaseRequest extends BaseCommandManager {

    /**
     * Adds the endpoint's "deviceid" and "epid" to params.
     */
    public void putDeviceInfo(Device device) {
        // deviceid goes out as a number, so getDeviceId must hold decimal text.
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
    }

    /**
     * Adds or updates the device and its endpoints in sensorsByKey and profilesByKey. New
     * endpoints get their description and times from the local database. online is the status the
     * device gets: true when it has just reported in.
     */
    public static void updateFromJson(Context context, JSONObject json, boolean online) throws JSONException {
        DeviceStore store = DeviceStore.getInstance();
        // The node is keyed by the decimal devkeyid. It is created on first sight and reused after
        // that.
        String devKeyId = "" + json.getInt("devkeyid");
        DeviceStatus node = store.sensorsByKey.get(devKeyId);
        if (node == null) {
            node = new DeviceStatus();
            node.setId(devKeyId);
            store.sensorsByKey.put(devKeyId, node);
        }
        // The status is set on every call, even when no endpoint list follows.
        node.setStatus(online ? DeviceStatus.ONLINE : DeviceStatus.OFFLINE);
        // A missing nwkaddr, macaddr or version keeps the stored value.
        node.setShortAddress(json.optInt("nwkaddr", node.getShortAddress()));
        node.setGatewayId(json.optString("macaddr", node.getGatewayId()));
        if (json.has("version")) {
            node.setFwVersion(json.getString("version"));
        }

        JSONArray eps = json.optJSONArray("eplist");
        // Without eplist, the endpoint ids, the links and the node name stay as they were.
        if (eps == null) {
            return;
        }
        String[] keys = new String[eps.length()];
        for (int i = 0; i < eps.length(); i++) {
            JSONObject ep = eps.getJSONObject(i);
            keys[i] = CommonUtils.buildEndpointKey(devKeyId, "" + ep.getInt("epid"));
            Device device = store.profilesByKey.get(keys[i]);
            if (device == null) {
                device = new Device();
                device.setId(keys[i]);
                device.setDeviceId(devKeyId);
                device.setEndpointId(ep.getInt("epid"));
                // The name starts empty, so a missing epname below leaves it as "".
                device.setName("");
                // Only new endpoints read their description and times from the local database.
                device.setDescription(ItemStore.getInstance(context).getDescription(keys[i], SmartHomeDbHelper.versionThree));
                device.setCreateTime(ItemStore.getInstance(context).getCreateTime(keys[i], SmartHomeDbHelper.versionThree));
                device.setLastUseTime(ItemStore.getInstance(context).getItemTime(keys[i], SmartHomeDbHelper.versionThree, SmartHomeDbHelper.typeTwo));
                store.profilesByKey.put(keys[i], device);
            }
            device.setName(ep.optString("epname", device.getName()));
            device.setDeviceType(ep.optInt("devicetype", device.getDeviceType()));
            // The icon is chosen once, after the device type has been applied.
            if (device.getIcon() == null) {
                device.setIcon(getDeviceIcon(context, device, SmartHomeDbHelper.versionThree));
            }
            device.setMacAddr(json.optString("macaddr", device.getMacAddr()));
            // onoff 1 means on and any other value means off. An absent key keeps the current
            // state.
            if (ep.has("onoff")) {
                device.setOn(ep.getInt("onoff") == 1);
            }
            if (ep.has("level")) {
                device.setLevel(ep.getInt("level"));
            }
            device.setOnline(online);
        }
        // The node's endpoint ids are replaced by exactly this list. An empty eplist clears them
        // but keeps the node's name.
        node.setEndpointIds(keys);
        // Each endpoint links to every endpoint of the device, itself included. For example, keys
        // {A, B} give both endpoints [A, B].
        for (String key : keys) {
            List<String> linked = store.profilesByKey.get(key).getDeviceInfo().getLinkedIds();
            linked.clear();
            Collections.addAll(linked, keys);
        }
        // A device is shown under the name and join date of its first endpoint.
        if (keys.length > 0) {
            node.setName(store.profilesByKey.get(keys[0]).getName());
            node.setCreateTime(store.profilesByKey.get(keys[0]).getCreateTime());
        }
    }
}
