package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xc2; no request of the app goes through it.
 */
public class TimeCmd extends BaseCommandManager {
    private static TimeCmd instance;
    public static TimeCmd getInstance(){
        synchronized (TimeCmd.class){
            if(instance == null){
                instance = new TimeCmd();
            }
        }
        return instance;
    }
}
