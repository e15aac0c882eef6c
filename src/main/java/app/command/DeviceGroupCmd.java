package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2e; no request of the app goes through it.
 */
public class DeviceGroupCmd extends BaseCommandManager {
    private static DeviceGroupCmd instance;
    public static DeviceGroupCmd getInstance(){
        synchronized (DeviceGroupCmd.class){
            // Locking on the class makes racing first calls share one instance.
            if(instance == null){
                instance = new DeviceGroupCmd();
            }
        }
        return instance;
    }
}
