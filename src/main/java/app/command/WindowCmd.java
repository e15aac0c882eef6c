package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x78; no request of the app goes through it.
 */
public class WindowCmd extends BaseCommandManager {
    private static WindowCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static WindowCmd getInstance(){
        synchronized (WindowCmd.class){
            if(instance == null){
                instance = new WindowCmd();
            }
        }
        return instance;
    }
}
