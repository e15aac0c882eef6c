package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xe2; no request of the app goes through it.
 */
public class ReadCmd extends BaseCommandManager {
    private static ReadCmd instance;
    public static ReadCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (ReadCmd.class){
            if(instance == null){
                instance = new ReadCmd();
            }
        }
        return instance;
    }
}
