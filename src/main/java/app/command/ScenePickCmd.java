package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x7c; no request of the app goes through it.
 */
public class ScenePickCmd extends BaseCommandManager {
    private static ScenePickCmd instance;
    /**
     * Creation is locked on the class so that concurrent callers share one instance.
     */
    public static ScenePickCmd getInstance(){
        synchronized (ScenePickCmd.class){
            if(instance == null){
                instance = new ScenePickCmd();
            }
        }
        return instance;
    }
}
