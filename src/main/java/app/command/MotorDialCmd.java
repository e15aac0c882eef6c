package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x103000a; no request of the app goes through it.
 */
public class MotorDialCmd extends BaseCommandManager {
    private static MotorDialCmd instance;
    public static MotorDialCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (MotorDialCmd.class){
            if(instance == null){
                instance = new MotorDialCmd();
            }
        }
        return instance;
    }
}
