/*
 * A singleton that asks the gateway for a scene's group membership with command 37, and whose
 * handler, registered for response 38, reports the result. Listeners and notifyListeners are
 * static, so the handler notifies through the class rather than through the instance it holds.
 */
package app.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SyncSceneMembershipCmd extends BaseCommandManager
{

    private static SyncSceneMembershipCmd instance = null;

    public static synchronized SyncSceneMembershipCmd getInstance()
    {
        if (null == instance)
        {
            instance = new SyncSceneMembershipCmd();
        }

        return instance;
    }

    private SyncSceneMembershipCmd()
    {
        MessageDispatcher.getInstance().registerHandler(38,
            new SyncSceneMembershipHandler(this));
    }

    /**
     * Only the scene id is sent, after params has been cleared of any earlier keys.
     */
    public void requestSyncMembership(int sceneId)
    {
        params.clear();

        params.put("commandid", 37);
        params.put("sceneid", sceneId);
        
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * Static, so every listener is shared through the class. A repeated key replaces the earlier
     * listener.
     */
    private static Map<String, SyncSceneMembershipListener> listeners = new HashMap<String, SyncSceneMembershipListener>();

    public void addListener(String key, SyncSceneMembershipListener listener)
    {
        listeners.put(key, listener);
    }

    public interface SyncSceneMembershipListener
    {
        void onSyncMembershipResult(boolean success, String sceneId);
    }

    @SuppressWarnings("rawtypes")
    public static void notifyListeners(boolean success, String sceneId)
    {
        Iterator it = listeners.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<String, SyncSceneMembershipListener> e = (Map.Entry<String, SyncSceneMembershipListener>) it.next();

            // Null listeners are skipped, and all others get the success flag and the scene id.
            if (null != e.getValue())
            {
                ((SyncSceneMembershipListener) e.getValue()).onSyncMembershipResult(success, sceneId);
            }
        }
    }
}
