/*
 * Singleton that relays schedule state changes to named ScheduleNotifyListener callbacks. Its
 * constructor registers a ScheduleStateHandler under id 32775 on the first getInstance call.
 * notifyState delivers each change to every non-null listener.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

public class ScheduleNotifySender extends BaseCommandManager {
    private Map<String, ScheduleNotifyListener> listeners = new HashMap<>();

    private static ScheduleNotifySender instance;
    public static ScheduleNotifySender getInstance(){
        synchronized (ScheduleNotifySender.class){
            if(instance == null){
                instance = new ScheduleNotifySender();
            }
        }
        return instance;
    }
    private ScheduleNotifySender(){
        MessageDispatcher.getInstance().registerHandler(32775, new ScheduleStateHandler(this));
    }

    /**
     * A listener added under an existing name replaces the earlier one.
     */
    public void addListener(String name, ScheduleNotifyListener listener){
        listeners.put(name, listener);
    }

    /**
     * Listeners run in HashMap order, which is unspecified.
     */
    public void notifyState(int scheduleid, final int active){
        for (Map.Entry<String, ScheduleNotifyListener> i : listeners.entrySet()){
            if(i.getValue() != null){
                i.getValue().onNotify(scheduleid, active);
            }
        }
    }

    public interface ScheduleNotifyListener{
        public void onNotify(int scheduleid, int active);
    }
}
