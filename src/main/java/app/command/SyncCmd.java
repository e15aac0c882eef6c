package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x64; no request of the app goes through it.
 */
public class SyncCmd extends BaseCommandManager {
    private static SyncCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static SyncCmd getInstance(){
        synchronized (SyncCmd.class){
            if(instance == null){
                instance = new SyncCmd();
            }
        }
        return instance;
    }
}
