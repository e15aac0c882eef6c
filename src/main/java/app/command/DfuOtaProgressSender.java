/*
 * Singleton that passes progress and status updates to named DfuOtaProgressListener callbacks. Its
 * constructor registers an UpgradeStatusHandler with the MessageDispatcher on the first
 * getInstance call. It sends no command itself; updates reach listeners only through
 * notifyProgress.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class DfuOtaProgressSender extends BaseCommandManager {
    private Map<String, DfuOtaProgressListener> listeners = new HashMap<>();

    private static DfuOtaProgressSender instance;
    public static DfuOtaProgressSender getInstance(){
        synchronized (DfuOtaProgressSender.class){
            if(instance == null){
                instance = new DfuOtaProgressSender();
            }
        }
        return instance;
    }
    private DfuOtaProgressSender(){
        // the command id shares its numeric value with this framework constant
        MessageDispatcher.getInstance().registerHandler(android.R.style.Theme_NoTitleBar, new UpgradeStatusHandler(this));
    }

    /**
     * Registering under an existing name replaces that listener.
     */
    public void addListener(String name, DfuOtaProgressListener listener){
        listeners.put(name, listener);
    }

    /**
     * The status argument arrives at each listener as its errcode parameter.
     */
    public void notifyProgress(int progress, final int status){
        for (Map.Entry<String, DfuOtaProgressListener> i : listeners.entrySet()){
            if(i.getValue() != null){
                i.getValue().onProgress(progress, status);
            }
        }
    }

    public interface DfuOtaProgressListener{
        public void onProgress(int progress, int errcode);
    }
}
