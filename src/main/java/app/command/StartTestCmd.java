package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xc0; no request of the app goes through it.
 */
public class StartTestCmd extends BaseCommandManager {
    private static StartTestCmd instance;
    public static StartTestCmd getInstance(){
        synchronized (StartTestCmd.class){
            if(instance == null){
                instance = new StartTestCmd();
            }
        }
        return instance;
    }
}
