package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xb2; no request of the app goes through it.
 */
public class SceneStateCmd extends BaseCommandManager {
    private static SceneStateCmd instance;
    public static SceneStateCmd getInstance(){
        synchronized (SceneStateCmd.class){
            if(instance == null){
                instance = new SceneStateCmd();
            }
        }
        return instance;
    }
}
