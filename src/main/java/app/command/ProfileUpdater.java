/*
 * Singleton that sends command 267 to rename a strategy profile and set its strategy. The reply,
 * command 268, goes to ProfileUpdateHandler, which is registered when the instance is made. The
 * handler reports to the tagged listeners with a success flag and a message.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.strategy.StrategyProfile;
import app.res.strategy.model.BaseStrategy;

public class ProfileUpdater extends BaseCommandManager {
    private static ProfileUpdater instance;

    public static synchronized ProfileUpdater getInstance() {
        if (instance == null)
            instance = new ProfileUpdater();

        return instance;
    }

    private ProfileUpdater() {
        MessageDispatcher.getInstance().registerHandler(268, new ProfileUpdateHandler(this));
    }

    public void updateProfile(StrategyProfile profile, String newName, BaseStrategy newStrategy) {
        String profileId = profile.getId();
        int type = profile.getStrategyType();
        BaseStrategy oldStrategy = profile.getStrategy();

        params.clear();
        params.put("commandid", 267);
        // The profile id is held as a string and sent as a number; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        params.put("profileid", Integer.valueOf(profileId));
        params.put("profilename", newName);
        // The strategy type always comes from the existing profile, even when a new strategy is
        // supplied.
        params.put("strategytype", type);

        JSONObject stg = new JSONObject();
        // A null newStrategy sends the current strategy again, so a call can change only the name.
        if (newStrategy != null)
            stg = StrategyJson.toJson(newStrategy);
        else
            stg = StrategyJson.toJson(oldStrategy);
        params.put("strategy", stg);

        MessageDispatcher.getInstance().send(params);
    }

    private Map<String, ProfileUpdateListener> listeners = new HashMap<String, ProfileUpdateListener>();
    public void addListener(String tag, ProfileUpdateListener listener) {
        listeners.put(tag, listener);
    }

    void notifyListeners(boolean success, String message) {
        for (Map.Entry<String, ProfileUpdateListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onResult(success, message);
        }
    }

    public interface ProfileUpdateListener {
        public abstract void onResult(boolean success, String message);
    }
}
