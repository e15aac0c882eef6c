package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x7a; no request of the app goes through it.
 */
public class NetworkStateCmd extends BaseCommandManager {
    private static NetworkStateCmd instance;
    public static NetworkStateCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (NetworkStateCmd.class){
            if(instance == null){
                instance = new NetworkStateCmd();
            }
        }
        return instance;
    }
}
