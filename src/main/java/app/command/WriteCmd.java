package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xe8; no request of the app goes through it.
 */
public class WriteCmd extends BaseCommandManager {
    private static WriteCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static WriteCmd getInstance(){
        synchronized (WriteCmd.class){
            if(instance == null){
                instance = new WriteCmd();
            }
        }
        return instance;
    }
}
