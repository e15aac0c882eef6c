package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xaa; no request of the app goes through it.
 */
public class Command170Handler extends BaseCommandManager {
    private static Command170Handler instance;
    public static Command170Handler getInstance(){
        // The class lock is held for the check, so only one instance is created.
        synchronized (Command170Handler.class){
            if(instance == null){
                instance = new Command170Handler();
            }
        }
        return instance;
    }
}
