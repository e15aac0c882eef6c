package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2020005; no request of the app goes through it.
 */
public class Command33685509Handler extends BaseCommandManager {
    private static Command33685509Handler instance;
    public static Command33685509Handler getInstance(){
        // Locking on the class gives racing first calls one shared instance.
        synchronized (Command33685509Handler.class){
            if(instance == null){
                instance = new Command33685509Handler();
            }
        }
        return instance;
    }
}
