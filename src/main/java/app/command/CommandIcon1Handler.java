package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x1020007; no request of the app goes through it.
 */
public class CommandIcon1Handler extends BaseCommandManager {
    private static CommandIcon1Handler instance;
    public static CommandIcon1Handler getInstance(){
        // Locking on the class makes racing first calls share one instance.
        synchronized (CommandIcon1Handler.class){
            if(instance == null){
                instance = new CommandIcon1Handler();
            }
        }
        return instance;
    }
}
