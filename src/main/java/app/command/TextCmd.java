package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x10; no request of the app goes through it.
 */
public class TextCmd extends BaseCommandManager {
    private static TextCmd instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static TextCmd getInstance(){
        synchronized (TextCmd.class){
            if(instance == null){
                instance = new TextCmd();
            }
        }
        return instance;
    }
}
