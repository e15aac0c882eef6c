package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x8004; no request of the app goes through it.
 */
public class DeviceAddCmd extends BaseCommandManager {
    private static DeviceAddCmd instance;
    public static DeviceAddCmd getInstance(){
        synchronized (DeviceAddCmd.class){
            // Locking on the class gives racing first calls one instance.
            if(instance == null){
                instance = new DeviceAddCmd();
            }
        }
        return instance;
    }
}
