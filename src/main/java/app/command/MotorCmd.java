package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x8; no request of the app goes through it.
 */
public class MotorCmd extends BaseCommandManager {
    private static MotorCmd instance;
    public static MotorCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (MotorCmd.class){
            if(instance == null){
                instance = new MotorCmd();
            }
        }
        return instance;
    }
}
