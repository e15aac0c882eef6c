/*
 * Sends a request to create a scene that runs a strategy in one area, and reports the outcome to
 * listeners kept under string keys. The request carries the scene name, the area id as a number,
 * and the strategy's type and body serialised by StrategyJson. The constructor registers
 * StrategySceneCreateHandler for 280 with this instance, so that handler can call notifyListeners.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import app.logging.AppLogger;
import app.res.strategy.model.BaseStrategy;

/**
 * Singleton that creates a scene running a strategy in one area (control profile, circadian or
 * animation scene), command 279 with the fields of a strategy update (281); the reply arrives as
 * 280.
 */
public class SceneEditManager extends BaseCommandManager {
    private static SceneEditManager instance;
    private Map<String, SceneEditListener> listeners = new HashMap<>();

    public static synchronized SceneEditManager getInstance() {
        if (instance == null) {
            instance = new SceneEditManager();
        }
        return instance;
    }

    private SceneEditManager() {
        MessageDispatcher.getInstance().registerHandler(280, new StrategySceneCreateHandler(this));
    }

    /**
     * groupId must be a decimal integer.
     */
    public void createScene(String name, String groupId, BaseStrategy strategy) {
        params.clear();
        params.put("commandid", 279);
        params.put("scenename", name);
        // A non-decimal groupId throws NumberFormatException here, after params is cleared but
        // before anything is sent.
        params.put("groupid", Integer.parseInt(groupId));
        params.put("strategytype", strategy.getType());
        // The strategy body is built by StrategyJson.toJson, the same helper used for strategy
        // updates.
        params.put("strategy", StrategyJson.toJson(strategy));
        MessageDispatcher.getInstance().send(params);
        // The request is logged after it has been sent.
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, SceneEditListener listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    public void notifyListeners(boolean success, String sceneId, String sceneName) {
        for (Map.Entry<String, SceneEditListener> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onSceneCreated(success, sceneId, sceneName);
            }
        }
    }

    public interface SceneEditListener {
        void onSceneCreated(boolean success, String sceneId, String sceneName);
    }
}
