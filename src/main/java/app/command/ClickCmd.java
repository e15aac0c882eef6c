package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x70; no request of the app goes through it.
 */
public class ClickCmd extends BaseCommandManager {
    private static ClickCmd instance;
    public static ClickCmd getInstance(){
        // Creation happens under the class lock, so at most one instance exists.
        synchronized (ClickCmd.class){
            if(instance == null){
                instance = new ClickCmd();
            }
        }
        return instance;
    }
}
