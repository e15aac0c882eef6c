/*
 * Singleton that builds command 275 requests to bind or unbind a switch, and registers
 * SwitchBindingHandler for reply 276 on first use. unbindSwitch clears what the stored switch
 * config lists, and bindSwitchToGroup sets the switch's autobind group. bindSwitchButtonToScene
 * binds one button to a scene within the first of that scene's groups. Every request reuses the
 * shared params map, and the handler passes results to listeners through four notify methods.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.devicelist.Device;
import app.devicelist.SwitchBindEntity;

public class SwitchBindingManager  extends BaseCommandManager {
    private static SwitchBindingManager instance;

    public static synchronized SwitchBindingManager getInstance() {
        if (instance == null)
            instance = new SwitchBindingManager();

        return instance;
    }

    private SwitchBindingManager() {
        MessageDispatcher.getInstance().registerHandler(276, new SwitchBindingHandler(this));
    }

    /**
     * Unbinds everything the stored config lists for this switch: "reset" is 1, autobind is sent
     * in UNBIND mode, and each button scene with a known group gets an UNBIND entry. Does nothing if the switch has
     * no stored config.
     */
    public void unbindSwitch(Device d) {
        // The config is looked up by the device's id in controllersByName, while target devices
        // are looked up by endpoint key in profilesByKey.
        SwitchBindEntity config = app.device.store.DeviceStore.getInstance().controllersByName.get(d.getId());
        if (config == null)
            return;

        params.clear();
        params.put("commandid", 275);
        params.put("deviceid", Integer.valueOf(d.getDeviceId()));
        params.put("epid", d.getEndpointId());
        params.put("reset", 1);

        HashMap<String, Object> autobind = new HashMap<String, Object>();
        autobind.put("mode", "UNBIND");
        params.put("autobind", autobind);

        // The key 1 binding decides the autobind target. A device target sends its deviceid and
        // epid, and a group target sends its groupid. Otherwise only mode UNBIND is sent.
        if (config.getKey1Binding() != null) {
            if (config.getKey1Binding().targetType == SwitchBindEntity.TARGET_DEVICE && config.getKey1Binding().deviceKey != null) {
                // The target device must be in profilesByKey; if it is not, p is null and the next
                // line throws NullPointerException.
                Device p = app.device.store.DeviceStore.getInstance().profilesByKey.get(config.getKey1Binding().deviceKey);
                autobind.put("deviceid", Integer.valueOf(p.getDeviceId()));
                autobind.put("epid", p.getEndpointId());
            } else if (config.getKey1Binding().targetType == SwitchBindEntity.TARGET_GROUP && config.getKey1Binding().targetId != null) {
                autobind.put("groupid", Integer.valueOf(config.getKey1Binding().targetId));
            }
        }

        JSONArray bindings = new JSONArray();
        JSONObject binding;
        // The loop adds one entry for each stored button scene. For example, button 2 bound to
        // scene "7" in group "3" gives btnnum 2, sceneid 7, groupid 3 and mode UNBIND.
        for (SwitchBindEntity.SceneBindRequest sb : config.getButtonScenes()) {
            binding = new JSONObject();
            try {
                binding.put("btnnum", sb.buttonNum);
                // A scene that is missing or has no groups is skipped; the other buttons are
                // still sent.
                binding.put("sceneid", Integer.valueOf(sb.sceneId));
                // get the associated groups of the scene
                if (!app.device.store.DeviceStore.getInstance().statesByKey.containsKey(sb.sceneId)
                        || app.device.store.DeviceStore.getInstance().statesByKey.get(sb.sceneId).getGroupIds().size() == 0)
                    continue;  // cannot find any group for the scene

                // Only the first group of the scene is sent, and which group that is depends on
                // the iteration order of the scene's group collection.
                binding.put("groupid", Integer.valueOf(app.device.store.DeviceStore.getInstance().statesByKey.get(sb.sceneId).getGroupIds().iterator().next()));
                binding.put("mode", "UNBIND");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // After a JSONException, the partly filled entry is still added to the array.
            bindings.put(binding);
        }

        // If the config lists no button scenes, btnscene is still sent as an empty array.
        params.put("btnscene", bindings);

        MessageDispatcher.getInstance().send(params);
    }




    /**
     * Binds or unbinds the switch's autobind to one group: isAdd picks BIND or UNBIND, and reset
     * is sent as 1 or 0. controllerDeviceKey must be present in profilesByKey, and areaKey must be
     * numeric.
     */
    public void bindSwitchToGroup(String controllerDeviceKey, String areaKey, boolean isAdd, boolean reset) {
        params.clear();
        params.put("commandid", 275);
        Device owner = app.device.store.DeviceStore.getInstance().profilesByKey.get(controllerDeviceKey);
        params.put("deviceid", Integer.valueOf(owner.getDeviceId()));
        params.put("epid", owner.getEndpointId());
        params.put("reset", reset ? 1 : 0);

        HashMap<String, Object> autobind = new HashMap<String, Object>();
        autobind.put("groupid", Integer.valueOf(areaKey));
        autobind.put("mode", isAdd ? "BIND" : "UNBIND");
        params.put("autobind", autobind);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Sends a single btnscene entry for one button, using the first of the scene's groups. The
     * scene must be in statesByKey with at least one group, and sceneId must be numeric, or the
     * lookup throws before sending.
     */
    public void bindSwitchButtonToScene(String controllerDeviceKey, int buttonId, String sceneId, boolean isAdd, boolean reset) {
        params.clear();
        params.put("commandid", 275);
        Device owner = app.device.store.DeviceStore.getInstance().profilesByKey.get(controllerDeviceKey);
        params.put("deviceid", Integer.valueOf(owner.getDeviceId()));
        params.put("epid", owner.getEndpointId());
        params.put("reset", reset ? 1 : 0);

        JSONArray bindings = new JSONArray();
        JSONObject binding;
            binding = new JSONObject();
            try {
                binding.put("btnnum", buttonId);
                binding.put("sceneid", Integer.parseInt(sceneId));
                // get the associated group of the scene
                binding.put("groupid", Integer.parseInt(app.device.store.DeviceStore.getInstance().statesByKey.get(sceneId).getGroupIds().iterator().next()));
                binding.put("mode", (!isAdd) ? "UNBIND" : "BIND");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bindings.put(binding);

        params.put("btnscene", bindings);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Listeners are kept by tag, and adding an existing tag replaces its listener. Null values are
     * skipped when notifying.
     */
    private Map<String, SwitchBindingListener> listeners = new HashMap<String, SwitchBindingListener>();
    public void addListener(String tag, SwitchBindingListener listener) {
        listeners.put(tag, listener);
    }

    /**
     * SwitchBindingHandler calls this after any per-target results for the same reply have been
     * delivered.
     */
    public void notifyListeners(boolean success) {
        for (Map.Entry<String, SwitchBindingListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onResult(success);
        }
    }

    /**
     * In all three per-target notifications, mode is true for BIND and false for UNBIND.
     */
    public void notifyBindResult(boolean success, String controllerDeviceKey, String targetDeviceKey, boolean mode) {
        for (Map.Entry<String, SwitchBindingListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onTargetBindResult(success, controllerDeviceKey, targetDeviceKey, mode);
        }
    }

    public void notifyGroupBindResult(boolean success, String controllerDeviceKey, String areaId, boolean mode) {
        for (Map.Entry<String, SwitchBindingListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onGroupBindResult(success, controllerDeviceKey, areaId, mode);
        }
    }

    public void notifyButtonBindResult(boolean success, String controllerDeviceKey, int buttonNum, String sceneId, String areaId, boolean mode) {
        for (Map.Entry<String, SwitchBindingListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onButtonBindResult(success, controllerDeviceKey, buttonNum, sceneId, areaId, mode);
        }
    }

    /**
     * onResult receives the overall outcome of a reply, and the other three methods receive
     * per-target outcomes, with complete carrying each entry's own success.
     */
    public interface SwitchBindingListener {
        public abstract void onResult(boolean success);

        public abstract void onTargetBindResult(boolean complete, String controllerDeviceKey, String targetDeviceKey, boolean mode);

        public abstract void onGroupBindResult(boolean complete, String controllerDeviceKey, String groupKey, boolean mode);

        public abstract void onButtonBindResult(boolean complete, String controllerDeviceKey, int buttonNum, String sceneKey, String groupKey, boolean mode);
    }


}
