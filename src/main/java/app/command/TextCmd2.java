package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xee; no request of the app goes through it.
 */
public class TextCmd2 extends BaseCommandManager {
    private static TextCmd2 instance;
    /**
     * The null check runs under the class lock, so concurrent first calls share one instance.
     */
    public static TextCmd2 getInstance(){
        synchronized (TextCmd2.class){
            if(instance == null){
                instance = new TextCmd2();
            }
        }
        return instance;
    }
}
