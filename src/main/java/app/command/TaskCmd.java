package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x48; no request of the app goes through it.
 */
public class TaskCmd extends BaseCommandManager {
    private static TaskCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static TaskCmd getInstance(){
        synchronized (TaskCmd.class){
            if(instance == null){
                instance = new TaskCmd();
            }
        }
        return instance;
    }
}
