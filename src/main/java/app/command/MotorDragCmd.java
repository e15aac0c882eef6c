package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x68; no request of the app goes through it.
 */
public class MotorDragCmd extends BaseCommandManager {
    private static MotorDragCmd instance;
    public static MotorDragCmd getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (MotorDragCmd.class){
            if(instance == null){
                instance = new MotorDragCmd();
            }
        }
        return instance;
    }
}
