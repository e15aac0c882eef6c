package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x88; no request of the app goes through it.
 */
public class ZoneRemover extends BaseCommandManager {
    private static ZoneRemover instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static ZoneRemover getInstance(){
        synchronized (ZoneRemover.class){
            if(instance == null){
                instance = new ZoneRemover();
            }
        }
        return instance;
    }
}
