package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x122; no request of the app goes through it.
 */
public class SceneAddCmd extends BaseCommandManager {
    private static SceneAddCmd instance;
    /**
     * Creation is locked on the class so that concurrent callers share one instance.
     */
    public static SceneAddCmd getInstance(){
        synchronized (SceneAddCmd.class){
            if(instance == null){
                instance = new SceneAddCmd();
            }
        }
        return instance;
    }
}
