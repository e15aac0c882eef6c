package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2030006; no request of the app goes through it.
 */
public class DfuVersionCmd extends BaseCommandManager {
    private static DfuVersionCmd instance;
    public static DfuVersionCmd getInstance(){
        // Every call takes the class lock, so two first calls at once still share one instance.
        synchronized (DfuVersionCmd.class){
            if(instance == null){
                instance = new DfuVersionCmd();
            }
        }
        return instance;
    }
}
