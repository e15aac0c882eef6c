/*
 * Sends command 281 to update a scene's name, group and strategy, then reports the outcome of the
 * reply to listeners registered by tag. SceneStrategyUpdateHandler calls notifyListeners when the
 * reply arrives.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.res.strategy.model.BaseStrategy;

/**
 * Singleton; building it registers SceneStrategyUpdateHandler for command 282.
 */
public class SceneStrategyManager extends BaseCommandManager {
    private static SceneStrategyManager instance;

    public static synchronized SceneStrategyManager getInstance() {
        if (instance == null)
            instance = new SceneStrategyManager();

        return instance;
    }

    private SceneStrategyManager() {
        MessageDispatcher.getInstance().registerHandler(282, new SceneStrategyUpdateHandler(this));
    }

    public void updateScene(String name, String sId, String gId, BaseStrategy strategy) {
        params.clear();
        params.put("commandid", 281);
        params.put("scenename", name);
        // Scene and group ids arrive as strings and go out as numbers. Non-numeric text makes
        // Integer.parseInt throw before anything is sent.
        params.put("sceneid", Integer.parseInt(sId));
        params.put("groupid", Integer.parseInt(gId));
        // The strategy type is taken from the strategy object itself, so strategy must not be
        // null.
        params.put("strategytype", strategy.getType());

        JSONObject stg = StrategyJson.toJson(strategy);

        params.put("strategy", stg);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Adding a listener with an existing tag replaces that listener.
     */
    private Map<String, SceneUpdateListener> listeners = new HashMap<String, SceneUpdateListener>();
    public void addListener(String tag, SceneUpdateListener listener) {
        listeners.put(tag, listener);
    }

    final void notifyListeners(boolean success) {
        for (Map.Entry<String, SceneUpdateListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onResult(success);
        }
    }

    public interface SceneUpdateListener {
        public abstract void onResult(boolean success);
    }



}
