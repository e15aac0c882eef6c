package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLogger;
import app.res.scene.SceneEntity2;

/**
 * Singleton that creates a scene of type 0 (zigbee), 1 (advanced control) or 3 (user specified),
 * command 49; the reply arrives as 50.
 */
public class SceneCreator extends BaseCommandManager {
    private static SceneCreator instance;
    private Map<String, SceneCreateListener> listeners = new HashMap<>();

    public static synchronized SceneCreator getInstance() {
        if (instance == null) {
            instance = new SceneCreator();
        }
        return instance;
    }

    private SceneCreator() {
        MessageDispatcher.getInstance().registerHandler(50, new SceneCreateHandler(this));
    }

    /**
     * The priority and its override seconds go out only for an advanced control scene (type 1),
     * in the same "opt" object a priority change sends.
     */
    public void createScene(String name, int sceneType, int priority, int overridesecs) {
        // Cleared so that an "opt" from an earlier type 1 request is not sent with another type.
        params.clear();
        params.put("commandid", 49);
        params.put("scenename", name);
        params.put("scenetype", sceneType);
        if (sceneType == 1) {
            JSONObject opt = new JSONObject();
            try {
                opt.put("priority", priority);
                // overridesecs goes out only with PRIORITY_OVERRIDE; for other priorities the
                // argument is ignored.
                if (priority == SceneEntity2.PRIORITY_OVERRIDE)
                    opt.put("overridesecs", overridesecs);
            } catch (JSONException e) {
                // If put throws, the request is still sent with whatever opt holds.
                e.printStackTrace();
            }
            params.put("opt", opt);
        }
        MessageDispatcher.getInstance().send(params);
        // The request is logged after it is handed to the dispatcher.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, SceneCreateListener listener) {
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String sceneId, String sceneName) {
        for (Map.Entry<String, SceneCreateListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onSceneCreated(success, sceneId, sceneName);
            }
        }
    }

    public interface SceneCreateListener {
        void onSceneCreated(boolean success, String sceneId, String sceneName);
    }
}
