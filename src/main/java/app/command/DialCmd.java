package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xb6; no request of the app goes through it.
 */
public class DialCmd extends BaseCommandManager {
    private static DialCmd instance;
    public static DialCmd getInstance(){
        // The class lock is taken on every call, so two first calls still build one instance.
        synchronized (DialCmd.class){
            if(instance == null){
                instance = new DialCmd();
            }
        }
        return instance;
    }
}
