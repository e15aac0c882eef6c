package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xa; no request of the app goes through it.
 */
public class ButtonManager extends BaseCommandManager {
    private static ButtonManager instance;
    public static ButtonManager getInstance(){
        // The lock is taken on every call, so at most one instance is ever created.
        synchronized (ButtonManager.class){
            if(instance == null){
                instance = new ButtonManager();
            }
        }
        return instance;
    }
}
