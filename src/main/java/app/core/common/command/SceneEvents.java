package app.core.common.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the listeners of scene results (a scene run by hand, schedule id 0, or by a
 * schedule), keyed by tag. No reply of the gateway that the app handles reports such results, so
 * the listeners are only kept.
 */
public class SceneEvents {
    private static SceneEvents instance;
    /**
     * The listeners are only stored; nothing in this class calls them. A second listener under a
     * key replaces the first.
     */
    private Map<String, OnSceneResultListener> listeners = new HashMap<>();

    public static synchronized SceneEvents getInstance() {
        if (instance == null) {
            instance = new SceneEvents();
        }
        return instance;
    }

    public void addListener(String key, OnSceneResultListener listener) {
        listeners.put(key, listener);
    }

    public interface OnSceneResultListener {
        /**
         * scheduleId is 0 for a scene run by hand.
         */
        void onSceneResult(boolean success, int sceneId, int scheduleId, String operation);
    }
}
