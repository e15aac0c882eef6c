package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x102000c; no request of the app goes through it.
 */
public class PlanCmd extends BaseCommandManager {
    private static PlanCmd instance;
    public static PlanCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (PlanCmd.class){
            if(instance == null){
                instance = new PlanCmd();
            }
        }
        return instance;
    }
}
