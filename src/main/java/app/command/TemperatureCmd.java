package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xea; no request of the app goes through it.
 */
public class TemperatureCmd extends BaseCommandManager {
    private static TemperatureCmd instance;
    /**
     * The null check is made under the class lock, so concurrent first calls share one instance.
     */
    public static TemperatureCmd getInstance(){
        synchronized (TemperatureCmd.class){
            if(instance == null){
                instance = new TemperatureCmd();
            }
        }
        return instance;
    }
}
