package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xe; no request of the app goes through it.
 */
public class CallbackCmd extends BaseCommandManager {
    private static CallbackCmd instance;
    public static CallbackCmd getInstance(){
        // The lock is held for each check, so only one instance is created.
        synchronized (CallbackCmd.class){
            if(instance == null){
                instance = new CallbackCmd();
            }
        }
        return instance;
    }
}
