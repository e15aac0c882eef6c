/*
 * Sends a scene's schedule as command 157 and passes results to keyed listeners;
 * CreateScheduleHandler, registered for reply id 158, receives the reply. The command is logged
 * after each attempt.
 */
package app.command;

import app.logging.AppLogger;
import app.schedule.ScheduleEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleManager extends BaseCommandManager {
	private static ScheduleManager instance;
    private Map<String, ScheduleListener> listeners = new HashMap<String, ScheduleListener>();

    public synchronized static ScheduleManager getInstance() {
        if (instance == null)   instance = new ScheduleManager();
        return instance;
    }

    private ScheduleManager() {
        MessageDispatcher.getInstance().registerHandler(158, new CreateScheduleHandler(this));
    }

    /**
     * weeks and months are TreeSets, so they go out sorted ascending, e.g. {5, 1, 3} is sent as
     * [1,3,5]. desc is always empty. A JSONException skips sending and prints the trace, and the
     * partly built params are still logged.
     */
    public void setSchedule(int sceneid, int active, int start, int end,
                            TreeSet<Integer> weeks, TreeSet<Integer> months) {
        params.clear();
        try {
        	params.put("commandid", 157);
            params.put("sceneid", sceneid);
            params.put("active", active);
            params.put("desc", "");
            JSONObject time = new JSONObject();
            time.put("start", start);
            time.put("end", end);
            JSONArray jsonWeeks = new JSONArray(weeks);
            time.put("weeks", jsonWeeks);
            JSONArray jsonMonths = new JSONArray(months);
            time.put("months", jsonMonths);
            params.put("timesetting", time);
            MessageDispatcher.getInstance().send(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogger.getInstance().log(this.toJson());
   }
    
    public interface ScheduleListener {
    	void onScheduleResult(boolean success, ScheduleEntity schedule);
    }
    
    /**
     * A later add under the same key replaces the earlier listener.
     */
    public void addListener(String key, ScheduleListener l) {
    	listeners.put(key, l);
    }
    
    /**
     * Every non-null listener receives the same result and ScheduleEntity, in HashMap order.
     */
    public void notifyListeners(boolean success, ScheduleEntity schedule) {
    	Iterator it = listeners.entrySet().iterator();
         while (it.hasNext()) {
             @SuppressWarnings("rawtypes")
 			Map.Entry pairs = (Map.Entry) it.next();
             if (pairs.getValue() != null)   ((ScheduleListener)pairs.getValue()).onScheduleResult(success, schedule);
         }
    }    
}
