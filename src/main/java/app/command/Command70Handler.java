package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x46; no request of the app goes through it.
 */
public class Command70Handler extends BaseCommandManager {
    private static Command70Handler instance;
    public static Command70Handler getInstance(){
        // Locking on the class makes racing first calls share one instance.
        synchronized (Command70Handler.class){
            if(instance == null){
                instance = new Command70Handler();
            }
        }
        return instance;
    }
}
