package app.command;

/**
 * Built by DeviceStore.initClusterHandlers under key 0xc; no request of the app goes through it.
 */
public class ChannelCmd extends BaseCommandManager {
    private static ChannelCmd instance;
    public static ChannelCmd getInstance(){
        // The check runs under the class lock, so there is a single instance.
        synchronized (ChannelCmd.class){
            if(instance == null){
                instance = new ChannelCmd();
            }
        }
        return instance;
    }
}
