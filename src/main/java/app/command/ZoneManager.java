package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xa4; no request of the app goes through it.
 */
public class ZoneManager extends BaseCommandManager {
    private static ZoneManager instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static ZoneManager getInstance(){
        synchronized (ZoneManager.class){
            if(instance == null){
                instance = new ZoneManager();
            }
        }
        return instance;
    }
}
