package app.command;

/**
 * Started by the switch binding list reply once the list is parsed, after the area list sync; the
 * first commit names no request for it.
 */
public class BindingSyncNotifier extends BaseCommandManager {
    private static BindingSyncNotifier instance;

    public static synchronized BindingSyncNotifier getInstance() {
        if (instance == null) {
            instance = new BindingSyncNotifier();
        }
        return instance;
    }

    /**
     * This does nothing: no request is sent and no reply handler exists.
     */
    public void requestSync() {
    }
}
