package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x80; no request of the app goes through it.
 */
public class SceneEventNotifier extends BaseCommandManager {
    private static SceneEventNotifier instance;
    /**
     * Creation is locked on the class so that concurrent callers share one instance.
     */
    public static SceneEventNotifier getInstance(){
        synchronized (SceneEventNotifier.class){
            if(instance == null){
                instance = new SceneEventNotifier();
            }
        }
        return instance;
    }
}
