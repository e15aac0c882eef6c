/*
 * Send-only: the constructor registers no reply handler, and the request is built in the shared
 * params map, sent, then logged as JSON.
 */
package app.command;

import java.util.ArrayList;

import org.json.JSONArray;

import app.logging.AppLogger;

/**
 * Singleton that adds plain scenes to a mode scene, command 149; ModeSceneSender (153) takes them
 * out again.
 */
public class SubSceneAdder extends BaseCommandManager {
    private static SubSceneAdder instance;

    public static synchronized SubSceneAdder getInstance() {
        if (instance == null) {
            instance = new SubSceneAdder();
        }
        return instance;
    }

    private SubSceneAdder() {
    }

    public void addSubScenes(int modeSceneId, ArrayList<Integer> sceneIds) {
        params.clear();
        params.put("commandid", 149);
        params.put("modesceneid", modeSceneId);
        // Wrapping the list in a JSONArray sends it as a JSON array, for example [3, 5].
        params.put("sceneids", new JSONArray(sceneIds));
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }
}
