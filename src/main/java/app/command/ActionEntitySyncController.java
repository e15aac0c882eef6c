/*
 * Singleton that asks for a range of action entities with command 143 and, on first creation,
 * registers an ActionEntitySyncHandler for reply 144. That handler rebuilds the store and then
 * calls notifySync, which passes the result to every listener registered under a key.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class ActionEntitySyncController extends BaseCommandManager {

    private static ActionEntitySyncController instance;

    public static synchronized ActionEntitySyncController getInstance() {
        if (instance == null) {
            instance = new ActionEntitySyncController();
        }
        return (instance);
    }

    private ActionEntitySyncController() {
        MessageDispatcher.getInstance().registerHandler(144, new ActionEntitySyncHandler(this));
    }

    public void requestActionEntities(int startId, int count) {
        // params is inherited shared state, so it is cleared first to drop keys left over from an
        // earlier request.
        params.clear();
        params.put("commandid", 143);
        params.put("startid",startId);
        params.put("count",count);
        MessageDispatcher.getInstance().send(params);
    }

    private Map<String,SyncListener> syncListeners = new HashMap<>();

    public interface SyncListener {
        void onSyncResult(boolean success, String msg);
    }

    /**
     * Registering again under an existing key replaces that key's listener.
     */
    public void registerSyncListener(String key, SyncListener l) {
        syncListeners.put(key, l);
    }

    public void notifySync(boolean success, String msg){
        // A null listener stays in the map but is skipped.
        for(Map.Entry<String, SyncListener> e : syncListeners.entrySet()) {
            if(e.getValue() != null){
                e.getValue().onSyncResult(success, msg);
            }
        }
    }
}
