package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xec; no request of the app goes through it.
 */
public class ModeCmd extends BaseCommandManager {
    private static ModeCmd instance;
    public static ModeCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (ModeCmd.class){
            if(instance == null){
                instance = new ModeCmd();
            }
        }
        return instance;
    }
}
