package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2020001; no request of the app goes through it.
 */
public class Command33685505Handler extends BaseCommandManager {
    private static Command33685505Handler instance;
    public static Command33685505Handler getInstance(){
        // Locking on the class gives racing first calls one shared instance.
        synchronized (Command33685505Handler.class){
            if(instance == null){
                instance = new Command33685505Handler();
            }
        }
        return instance;
    }
}
