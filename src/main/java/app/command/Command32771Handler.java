package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x8003; no request of the app goes through it.
 */
public class Command32771Handler extends BaseCommandManager {
    private static Command32771Handler instance;
    public static Command32771Handler getInstance(){
        // Locking on the class makes racing first calls share one instance.
        synchronized (Command32771Handler.class){
            if(instance == null){
                instance = new Command32771Handler();
            }
        }
        return instance;
    }
}
