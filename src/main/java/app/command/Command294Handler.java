package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x126; no request of the app goes through it.
 */
public class Command294Handler extends BaseCommandManager {
    private static Command294Handler instance;
    public static Command294Handler getInstance(){
        // Locking on the class makes racing first calls share one instance.
        synchronized (Command294Handler.class){
            if(instance == null){
                instance = new Command294Handler();
            }
        }
        return instance;
    }
}
