package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x7e; no request of the app goes through it.
 */
public class ScheduleCmd extends BaseCommandManager {
    private static ScheduleCmd instance;
    public static ScheduleCmd getInstance(){
        synchronized (ScheduleCmd.class){
            if(instance == null){
                instance = new ScheduleCmd();
            }
        }
        return instance;
    }
}
