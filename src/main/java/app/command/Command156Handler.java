package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x9c; no request of the app goes through it.
 */
public class Command156Handler extends BaseCommandManager {
    private static Command156Handler instance;
    public static Command156Handler getInstance(){
        // Creation happens under the class lock, so no second instance is ever built.
        synchronized (Command156Handler.class){
            if(instance == null){
                instance = new Command156Handler();
            }
        }
        return instance;
    }
}
