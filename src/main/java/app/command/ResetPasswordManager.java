package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the gateway to reset the admin password (request 109, reply 110) and tells the keyed
 * listeners whether it did.
 */
public class ResetPasswordManager extends BaseCommandManager {

    public interface Listener {
        void onResult(boolean result);
    }

    private static ResetPasswordManager instance;

    /**
     * Synchronized so the constructor, which registers the 110 handler, runs only once.
     */
    public static synchronized ResetPasswordManager getInstance() {
        if (instance == null) {
            instance = new ResetPasswordManager();
        }
        return instance;
    }

    private Map<String, ResetPasswordManager.Listener> listeners = new HashMap<>();

    private ResetPasswordManager() {
        MessageDispatcher.getInstance().registerHandler(110, new ResetPasswordResponseHandler(this));
    }

    /**
     * Only the "admin" account is ever reset. params is cleared first so fields left from an
     * earlier request are not sent again.
     */
    public void resetPassword() {
        params.clear();
        params.put("commandid", 109);
        params.put("account", "admin");
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A listener registered with an existing key replaces the earlier one.
     */
    public void registerListener(String key, ResetPasswordManager.Listener listener) {
        listeners.put(key, listener);
    }

    /**
     * Every listener hears every reply, whatever key it was registered under. Null values are
     * skipped, so putting null under a key silences it.
     */
    final void notifyListeners(boolean result) {
        for (Map.Entry<String, ResetPasswordManager.Listener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(result);
            }
        }
    }
}
