package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x1020015; no request of the app goes through it.
 */
public class TagCmd extends BaseCommandManager {
    private static TagCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static TagCmd getInstance(){
        synchronized (TagCmd.class){
            if(instance == null){
                instance = new TagCmd();
            }
        }
        return instance;
    }
}
