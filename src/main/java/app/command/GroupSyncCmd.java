package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x110; no request of the app goes through it.
 */
public class GroupSyncCmd extends BaseCommandManager {
    private static GroupSyncCmd instance;
    /**
     * Takes the class lock on every call, so only one instance is built.
     */
    public static GroupSyncCmd getInstance(){
        synchronized (GroupSyncCmd.class){
            if(instance == null){
                instance = new GroupSyncCmd();
            }
        }
        return instance;
    }
}
