package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x1030008; no request of the app goes through it.
 */
public class DeviceCtrlCmd extends BaseCommandManager {
    private static DeviceCtrlCmd instance;
    public static DeviceCtrlCmd getInstance(){
        synchronized (DeviceCtrlCmd.class){
            // Locking on the class makes racing first calls share one instance.
            if(instance == null){
                instance = new DeviceCtrlCmd();
            }
        }
        return instance;
    }
}
