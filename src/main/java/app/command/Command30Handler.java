package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x1e; no request of the app goes through it.
 */
public class Command30Handler extends BaseCommandManager {
    private static Command30Handler instance;
    public static Command30Handler getInstance(){
        synchronized (Command30Handler.class){
            if(instance == null){
                instance = new Command30Handler();
            }
        }
        return instance;
    }
}
