/*
 * Keeps the cached strategy profiles in step with the list reply and issues list, create and
 * remove requests. Every request clears the shared params map, sets its command id and sends
 * through MessageDispatcher. Replies come back through three handlers registered once in the
 * private constructor. The inline list handler ends in notifyResult on both success and failure.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.store.DeviceStore;
import app.res.strategy.model.BaseStrategy;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.release.R;

/**
 * Singleton that collects profile results for keyed listeners; responses with code 270 reach it
 * through RemoveProfileHandler. It syncs the gateway's strategy profiles (259 -> 260 {count,
 * list[profileid, profilename, strategytype, strategy, priority]}, kept in DeviceStore.tagsByName),
 * creates one (261 -> 262, ProfileCreateHandler) and removes one (269 -> 270).
 */
public class StrategyProfileManager extends BaseCommandManager {
    private static StrategyProfileManager instance = null;
    /**
     * Keyed listeners; adding again under a key replaces the earlier one.
     */
    private Map<String, StrategyProfileListener> listeners = new HashMap<>();

    public static synchronized StrategyProfileManager getInstance() {
        if (instance == null) {
            instance = new StrategyProfileManager();
        }
        return instance;
    }

    private StrategyProfileManager() {
        MessageDispatcher.getInstance().registerHandler(270, new RemoveProfileHandler(this));
        MessageDispatcher.getInstance().registerHandler(262, new ProfileCreateHandler(this));
        // The list reply is handled inline by this lambda, which calls showMessage and
        // notifyResult on the instance being built.
        MessageDispatcher.getInstance().registerHandler(260, (context, success, json) -> {
            if (success) {
                // Cleared before refilling, so a successful reply replaces the whole cache and
                // profiles missing from it are dropped.
                DeviceStore.getInstance().tagsByName.clear();
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    StrategyProfile profile = new StrategyProfile();
                    // Ids are stored as strings, so profileid 3 is cached under "3".
                    profile.setId("" + item.getInt("profileid"));
                    profile.setName(item.getString("profilename"));
                    // The strategy is built by StrategyJson from strategytype and the whole item.
                    profile.setStrategy(StrategyJson.parseStrategy(item.getInt("strategytype"), item));
                    // Every synced profile gets the same static strategyProfileType icon and the
                    // store's default colour.
                    profile.setIcon(new BaseCommandManager.DeviceIcon(DeviceStore.modeOff, DeviceStore.strategyProfileType));
                    profile.setColor(DeviceStore.getInstance().defaultColor);
                    DeviceStore.getInstance().tagsByName.put(profile.getId(), profile);
                }
            } else {
                // On failure the cache is left as it was, and the message is recorded without a
                // toast.
                showMessage(context, context.getResources().getString(R.string.exception_msg_sync_strategy_profile_list_failed), 1, false);
            }
            // Listeners hear both outcomes, with an empty profile id and name.
            notifyResult(success, "", "");
        });
    }

    public void requestProfiles() {
        params.clear();
        params.put("commandid", 259);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * The strategy goes as StrategyJson writes it; the type is the strategy's own.
     */
    public void createProfile(String name, BaseStrategy strategy) {
        params.clear();
        params.put("commandid", 261);
        params.put("profilename", name);
        params.put("strategytype", strategy.getType());
        params.put("strategy", StrategyJson.toJson(strategy));
        MessageDispatcher.getInstance().send(params);
    }

    public void removeProfile(String profileId) {
        params.clear();
        params.put("commandid", 269);
        // profileId must be numeric; otherwise Integer.valueOf throws NumberFormatException before
        // anything is sent.
        params.put("profileid", Integer.valueOf(profileId));
        MessageDispatcher.getInstance().send(params);
    }

    public interface StrategyProfileListener {
        void onResult(boolean result, String profileId, String profileName);
    }

    public void addListener(String key, StrategyProfileListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners are skipped.
     */
    void notifyResult(boolean result, String profileId, String profileName) {
        for (Map.Entry<String, StrategyProfileListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, profileId, profileName);
            }
        }
    }
}
