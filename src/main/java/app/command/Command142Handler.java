package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x8e; no request of the app goes through it.
 */
public class Command142Handler extends BaseCommandManager {
    private static Command142Handler instance;
    public static Command142Handler getInstance(){
        // The class lock guards the null check, so the instance is created only once.
        synchronized (Command142Handler.class){
            if(instance == null){
                instance = new Command142Handler();
            }
        }
        return instance;
    }
}
