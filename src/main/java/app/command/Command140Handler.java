package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x8c; no request of the app goes through it.
 */
public class Command140Handler extends BaseCommandManager {
    private static Command140Handler instance;
    public static Command140Handler getInstance(){
        // The check and the creation share the class lock, so at most one instance exists.
        synchronized (Command140Handler.class){
            if(instance == null){
                instance = new Command140Handler();
            }
        }
        return instance;
    }
}
