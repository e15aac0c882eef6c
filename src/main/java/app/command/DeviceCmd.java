package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xe0; no request of the app goes through it.
 */
public class DeviceCmd extends BaseCommandManager {
    private static DeviceCmd instance;
    public static DeviceCmd getInstance(){
        synchronized (DeviceCmd.class){
            // Locking on the class gives racing first calls one instance.
            if(instance == null){
                instance = new DeviceCmd();
            }
        }
        return instance;
    }
}
