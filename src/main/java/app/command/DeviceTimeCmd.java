package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x12; no request of the app goes through it.
 */
public class DeviceTimeCmd extends BaseCommandManager {
    private static DeviceTimeCmd instance;
    public static DeviceTimeCmd getInstance(){
        synchronized (DeviceTimeCmd.class){
            if(instance == null){
                instance = new DeviceTimeCmd();
            }
        }
        return instance;
    }
}
