package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2020002; no request of the app goes through it.
 */
public class Command33685506Handler extends BaseCommandManager {
    private static Command33685506Handler instance;
    public static Command33685506Handler getInstance(){
        // Locking on the class gives racing first calls one shared instance.
        synchronized (Command33685506Handler.class){
            if(instance == null){
                instance = new Command33685506Handler();
            }
        }
        return instance;
    }
}
