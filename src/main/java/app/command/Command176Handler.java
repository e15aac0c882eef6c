package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xb0; no request of the app goes through it.
 */
public class Command176Handler extends BaseCommandManager {
    private static Command176Handler instance;
    public static Command176Handler getInstance(){
        // The check and the creation both run under the class lock, so there is one instance.
        synchronized (Command176Handler.class){
            if(instance == null){
                instance = new Command176Handler();
            }
        }
        return instance;
    }
}
