/*
 * Singleton that sends command 95 to make a group identify itself for the given time. On first use
 * it registers GroupIdentifyHandler for reply 96. Results reach every non-null listener along with
 * the group id.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class GroupIdentifier extends BaseCommandManager {
    private static GroupIdentifier instance;

    public static synchronized GroupIdentifier getInstance() {
        if (instance == null)
            instance = new GroupIdentifier();

        return instance;
    }

    private GroupIdentifier() {
        MessageDispatcher.getInstance().registerHandler(96, new GroupIdentifyHandler(this));
    }

    public void identify(int groupId, int delay) {
        params.clear();
        params.put("commandid", 95);
        params.put("groupid", groupId);
        params.put("identifytime", delay);

        MessageDispatcher.getInstance().send(params);
    }

    /**
     * The listener map is static, and adding a listener with an existing tag replaces the one held
     * under that tag.
     */
    private static Map<String, GroupIdentifyListener> listeners = new HashMap<String, GroupIdentifyListener>();
    public void addListener(String tag, GroupIdentifyListener listener) {
        listeners.put(tag, listener);
    }

    void notifyListeners(boolean success, int groupId) {
        for (Map.Entry<String, GroupIdentifyListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onIdentifyResult(success, groupId);
        }
    }


    public interface GroupIdentifyListener {
        void onIdentifyResult(boolean result, int groupId);
    }
}
