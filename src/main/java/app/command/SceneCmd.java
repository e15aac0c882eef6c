package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x108; no request of the app goes through it.
 */
public class SceneCmd extends BaseCommandManager {
    private static SceneCmd instance;
    public static SceneCmd getInstance(){
        synchronized (SceneCmd.class){
            if(instance == null){
                instance = new SceneCmd();
            }
        }
        return instance;
    }
}
