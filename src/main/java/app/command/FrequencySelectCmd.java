package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x2030007; no request of the app goes through it.
 */
public class FrequencySelectCmd extends BaseCommandManager {
    private static FrequencySelectCmd instance;
    public static FrequencySelectCmd getInstance(){
        // The class lock on every call keeps concurrent first calls from building two instances.
        synchronized (FrequencySelectCmd.class){
            if(instance == null){
                instance = new FrequencySelectCmd();
            }
        }
        return instance;
    }
}
