package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x102000f; no request of the app goes through it.
 */
public class PlanCmd2 extends BaseCommandManager {
    private static PlanCmd2 instance;
    public static PlanCmd2 getInstance(){
        // Takes the class lock on every call, so only one instance is built.
        synchronized (PlanCmd2.class){
            if(instance == null){
                instance = new PlanCmd2();
            }
        }
        return instance;
    }
}
