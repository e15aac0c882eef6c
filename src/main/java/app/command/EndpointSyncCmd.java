package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xba; no request of the app goes through it.
 */
public class EndpointSyncCmd extends BaseCommandManager {
    private static EndpointSyncCmd instance;
    public static EndpointSyncCmd getInstance(){
        // The class lock on every call keeps concurrent first calls from building two instances.
        synchronized (EndpointSyncCmd.class){
            if(instance == null){
                instance = new EndpointSyncCmd();
            }
        }
        return instance;
    }
}
