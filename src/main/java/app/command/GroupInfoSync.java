package app.command;

/**
 * Asks the gateway for one area's record (35 {groupid}); the reply 36 {groupid, members[deviceid,
 * epid]} gives the area its member endpoints. The area list sync asks for each area it gets.
 */
public class GroupInfoSync extends BaseCommandManager {
    private static GroupInfoSync instance;

    public static synchronized GroupInfoSync getInstance() {
        if (instance == null) {
            instance = new GroupInfoSync();
        }
        return instance;
    }

    private GroupInfoSync() {
        // The handler is registered once, when getInstance first builds the singleton. A reply 36
        // is handled only after that.
        MessageDispatcher.getInstance().registerHandler(36, new GroupInfoHandler(this));
    }

    public void requestSync(int groupId) {
        // params is reused, so clearing keeps an earlier request's fields out.
        params.clear();
        params.put("commandid", 35);
        params.put("groupid", groupId);
        MessageDispatcher.getInstance().send(params);
    }
}
