package app.command;

/**
 * The first of the two syncs the area list sync starts after it when FlagManager is enabled,
 * which nothing does; the first commit names no request for it.
 */
public class FollowUpSync extends BaseCommandManager {
    private static FollowUpSync instance;

    public static synchronized FollowUpSync getInstance() {
        if (instance == null) {
            instance = new FollowUpSync();
        }
        return instance;
    }

    /**
     * request sends nothing, so calling it has no effect on the gateway.
     */
    public void request() {
    }
}
