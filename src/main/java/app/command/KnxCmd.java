package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x102000b; no request of the app goes through it.
 */
public class KnxCmd extends BaseCommandManager {
    private static KnxCmd instance;
    /**
     * Takes the class lock on every call, so only one instance is built.
     */
    public static KnxCmd getInstance(){
        synchronized (KnxCmd.class){
            if(instance == null){
                instance = new KnxCmd();
            }
        }
        return instance;
    }
}
