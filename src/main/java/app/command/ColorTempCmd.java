package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x36; no request of the app goes through it.
 */
public class ColorTempCmd extends BaseCommandManager {
    private static ColorTempCmd instance;
    public static ColorTempCmd getInstance(){
        synchronized (ColorTempCmd.class){
            // The null check runs under the class lock, so only one instance is created.
            if(instance == null){
                instance = new ColorTempCmd();
            }
        }
        return instance;
    }
}
