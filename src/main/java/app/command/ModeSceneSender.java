/*
 * Singleton that sends command 153 to bind a list of scene ids to a mode scene, logs the request,
 * and registers a ModeSceneHandler for reply 154 when created. notifyListeners passes each result
 * to every listener registered under a key.
 */
package app.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import app.logging.AppLogger;

public class ModeSceneSender extends BaseCommandManager {

    private static ModeSceneSender instance;

    public static synchronized ModeSceneSender getInstance() {
        if (instance == null) {
            instance = new ModeSceneSender();
        }
        return (instance);
    }

    private ModeSceneSender() {
        MessageDispatcher.getInstance().registerHandler(154, new ModeSceneHandler(this));
    }

    public void sendSceneIds(int modeSceneId, ArrayList<Integer> sceneIds) {
        params.clear();
        params.put("commandid", 153);
        params.put("modesceneid",modeSceneId);
        // The ids go out as a JSON array under sceneids, and an empty list sends an empty array.
        JSONArray scenes = new JSONArray(sceneIds);
        params.put("sceneids", scenes);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    private Map<String,ModeSceneListener> modeSceneListeners = new HashMap<>();

    public interface ModeSceneListener {
        void onResult(boolean success, String modeId, Set<String> ids);
    }

    public void registerListener(String key, ModeSceneListener l) {
        // Registering under an existing key replaces that key's listener.
        modeSceneListeners.put(key, l);
    }

    public void notifyListeners(boolean success, String modeId, Set<String> ids){
        for(Map.Entry<String, ModeSceneListener> e : modeSceneListeners.entrySet()) {
            // Null listeners are skipped rather than called.
            if(e.getValue() != null){
                e.getValue().onResult(success, modeId, ids);
            }
        }
    }
}
