package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xa2; no request of the app goes through it.
 */
public class FloorCmd extends BaseCommandManager {
    private static FloorCmd instance;
    public static FloorCmd getInstance(){
        // The class lock on every call keeps two first calls from building two instances.
        synchronized (FloorCmd.class){
            if(instance == null){
                instance = new FloorCmd();
            }
        }
        return instance;
    }
}
