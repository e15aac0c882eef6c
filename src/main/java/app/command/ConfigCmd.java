package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x84; no request of the app goes through it.
 */
public class ConfigCmd extends BaseCommandManager {
    private static ConfigCmd instance;
    public static ConfigCmd getInstance(){
        // Locking on the class gives racing first calls one instance.
        synchronized (ConfigCmd.class){
            if(instance == null){
                instance = new ConfigCmd();
            }
        }
        return instance;
    }
}
