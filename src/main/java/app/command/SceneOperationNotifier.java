package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that reports the result of a scene operation; replies arrive as 52.
 */
public class SceneOperationNotifier extends BaseCommandManager {
    private static SceneOperationNotifier instance;
    private Map<String, ResultListener> listeners = new HashMap<>();

    public static synchronized SceneOperationNotifier getInstance() {
        if (instance == null) {
            instance = new SceneOperationNotifier();
        }
        return instance;
    }

    private SceneOperationNotifier() {
        MessageDispatcher.getInstance().registerHandler(52, new SceneOperationResponseHandler(this));
    }

    public void addListener(String key, ResultListener listener) {
        listeners.put(key, listener);
    }

    public void notifyResult(boolean success, String sceneId) {
        for (Map.Entry<String, ResultListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(success, sceneId);
            }
        }
    }

    public interface ResultListener {
        void onResult(boolean success, String sceneId);
    }
}
