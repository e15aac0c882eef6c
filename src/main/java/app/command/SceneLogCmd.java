package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xcc; no request of the app goes through it.
 */
public class SceneLogCmd extends BaseCommandManager {
    private static SceneLogCmd instance;
    /**
     * Creation is locked on the class so that concurrent callers share one instance.
     */
    public static SceneLogCmd getInstance(){
        synchronized (SceneLogCmd.class){
            if(instance == null){
                instance = new SceneLogCmd();
            }
        }
        return instance;
    }
}
