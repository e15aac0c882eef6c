/*
 * Sends command 77 for a scene id; the reply handler for 78, registered once in the private
 * constructor, works out the scene's name and a result message, updates the store and database on
 * success, and shows the result. removeSensor only sends, so callers learn the outcome through a
 * Listener added under a key of their own. Each reply is passed to all non-null listeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.database.ItemStore;
import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

/**
 * Removes a sensor scene that is stored in no area (77, reply 78 {sceneid}); on success the scene
 * leaves the store and the local database.
 */
public class SensorRemover extends BaseCommandManager {
    private static SensorRemover instance;
    /**
     * Keyed by the caller's string; adding a second listener under the same key replaces the
     * first.
     */
    private Map<String, Listener> listeners = new HashMap<>();

    public interface Listener {
        void onResult(boolean result, String sceneId, String name, String msg);
    }

    public static synchronized SensorRemover getInstance() {
        if (instance == null) {
            instance = new SensorRemover();
        }
        return instance;
    }

    private SensorRemover() {
        MessageDispatcher.getInstance().registerHandler(78, (context, success, json) -> {
            // The store keys scenes by string, so a reply sceneid of 12 becomes "12".
            String sceneId = "" + json.getInt("sceneid");
            String name = "";
            // The name is read before the removal below, or it would be lost; a scene the store
            // does not hold gives an empty name in the message.
            if (DeviceStore.getInstance().statesByKey.containsKey(sceneId)) {
                name = DeviceStore.getInstance().statesByKey.get(sceneId).getName();
            }
            String msg = String.format(context.getResources().getString(R.string.remove_scene), name)
                    + context.getResources().getString(success ? R.string.success : R.string.failed);
            if (success) {
                DeviceStore.getInstance().statesByKey.remove(sceneId);
                ItemStore.getInstance(context).deleteItem(sceneId, SmartHomeDbHelper.versionTwo);
            } else {
                // Failure shows this extra message as well as the result dialog below.
                showMessage(context, msg, 1, false);
            }
            ResultDialogManager.getInstance().showMessage(success, msg);
            // Listeners are told after the store and database changes, so on success they already
            // find the scene gone.
            notifyListeners(success, sceneId, name, msg);
        });
    }

    public void removeSensor(int sceneId) {
        // The params map is shared with earlier requests, so it is cleared before this command's
        // keys go in.
        params.clear();
        params.put("commandid", 77);
        params.put("sceneid", sceneId);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean result, String sceneId, String name, String msg) {
        for (Map.Entry<String, Listener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onResult(result, sceneId, name, msg);
            }
        }
    }
}
