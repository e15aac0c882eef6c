package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x92; no request of the app goes through it.
 */
public class Command146Handler extends BaseCommandManager {
    private static Command146Handler instance;
    public static Command146Handler getInstance(){
        // The null check runs under the class lock, so there is a single instance.
        synchronized (Command146Handler.class){
            if(instance == null){
                instance = new Command146Handler();
            }
        }
        return instance;
    }
}
