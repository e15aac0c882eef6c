package app.command;

/**
 * The second of the two syncs the area list sync starts after it when FlagManager is enabled,
 * which nothing does; the first commit names no request for it.
 */
public class LateFollowUpSync extends BaseCommandManager {
    private static LateFollowUpSync instance;

    /**
     * The lock keeps two threads from each building an instance.
     */
    public static synchronized LateFollowUpSync getInstance() {
        if (instance == null) {
            instance = new LateFollowUpSync();
        }
        return instance;
    }

    public void request() {
    }
}
