package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xca; no request of the app goes through it.
 */
public class DeviceMoveCmd extends BaseCommandManager {
    private static DeviceMoveCmd instance;
    public static DeviceMoveCmd getInstance(){
        synchronized (DeviceMoveCmd.class){
            // Locking on the class gives racing first calls one instance.
            if(instance == null){
                instance = new DeviceMoveCmd();
            }
        }
        return instance;
    }
}
