package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x4a; no request of the app goes through it.
 */
public class DeviceLinkCmd extends BaseCommandManager {
    private static DeviceLinkCmd instance;
    public static DeviceLinkCmd getInstance(){
        synchronized (DeviceLinkCmd.class){
            // Locking on the class gives racing first calls one instance.
            if(instance == null){
                instance = new DeviceLinkCmd();
            }
        }
        return instance;
    }
}
