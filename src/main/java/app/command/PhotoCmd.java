package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x5e; no request of the app goes through it.
 */
public class PhotoCmd extends BaseCommandManager {
    private static PhotoCmd instance;
    public static PhotoCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (PhotoCmd.class){
            if(instance == null){
                instance = new PhotoCmd();
            }
        }
        return instance;
    }
}
