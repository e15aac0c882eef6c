package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x102000a; no request of the app goes through it.
 */
public class SceneGroupCmd extends BaseCommandManager {
    private static SceneGroupCmd instance;
    public static SceneGroupCmd getInstance(){
        synchronized (SceneGroupCmd.class){
            if(instance == null){
                instance = new SceneGroupCmd();
            }
        }
        return instance;
    }
}
