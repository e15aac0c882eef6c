package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x24; no request of the app goes through it.
 */
public class LightSyncCmd extends BaseCommandManager {
    private static LightSyncCmd instance;
    public static LightSyncCmd getInstance(){
        synchronized (LightSyncCmd.class){
            if(instance == null){
                instance = new LightSyncCmd();
            }
        }
        return instance;
    }
}
