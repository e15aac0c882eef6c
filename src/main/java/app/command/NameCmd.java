package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x22; no request of the app goes through it.
 */
public class NameCmd extends BaseCommandManager {
    private static NameCmd instance;
    public static NameCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (NameCmd.class){
            if(instance == null){
                instance = new NameCmd();
            }
        }
        return instance;
    }
}
