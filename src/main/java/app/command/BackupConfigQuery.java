package app.command;

import app.backup.BackupConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the gateway for its backup settings (0x1010016); the reply 0x1020016 {enable, type, period,
 * time, status} reaches the registered callbacks as a BackupConfig.
 */
public class BackupConfigQuery extends BaseCommandManager {

    /**
     * BackupConfigHandler only ever calls this with true, because a failed query reaches no
     * callback.
     */
    public interface Callback {
        void onResult(boolean result, BackupConfig config);
    }

    private static BackupConfigQuery instance;
    private Map<String, Callback> callbacks = new HashMap<>();

    public static synchronized BackupConfigQuery getInstance() {
        if (instance == null) {
            instance = new BackupConfigQuery();
        }
        return instance;
    }

    private BackupConfigQuery() {
        // The reply handler is registered once, when the singleton is first created.
        MessageDispatcher.getInstance().registerHandler(0x1020016, new BackupConfigHandler(this));
    }

    public void query() {
        params.clear();
        // The query carries no fields besides the command id.
        params.put("commandid", 0x1010016);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A callback registered under an existing key replaces the earlier one.
     */
    public void register(String key, Callback callback) {
        callbacks.put(key, callback);
    }

    /**
     * This is called by BackupConfigHandler after it has read every field.
     */
    void notifyCallbacks(boolean result, BackupConfig config) {
        for (Map.Entry<String, Callback> entry : callbacks.entrySet()) {
            // Null callbacks are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onResult(result, config);
            }
        }
    }
}
