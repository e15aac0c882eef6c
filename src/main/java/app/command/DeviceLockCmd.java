package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xb4; no request of the app goes through it.
 */
public class DeviceLockCmd extends BaseCommandManager {
    private static DeviceLockCmd instance;
    public static DeviceLockCmd getInstance(){
        synchronized (DeviceLockCmd.class){
            // Locking on the class gives racing first calls one instance.
            if(instance == null){
                instance = new DeviceLockCmd();
            }
        }
        return instance;
    }
}
