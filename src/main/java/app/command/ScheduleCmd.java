/*
 * Requests the gateway's schedule list and replaces the store's schedules with the reply. The
 * handler for 126 is a lambda registered once in the constructor. It clears
 * DeviceStore.groupsByKey, parses each record with parseSchedule, and stores it under its schedule
 * id. Whether the sync fails or succeeds, the listeners kept under string keys are then told, and
 * a failure also shows a message. parseSchedule is also used for the set-schedule reply.
 */
package app.command;

import app.device.store.DeviceStore;
import app.schedule.ScheduleEntity;

import com.evleren.SmartHome.release.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that syncs the list of schedules the gateway holds, command 125; the reply 126 {count,
 * list[scheduleid, sceneid, active, desc, timesetting{start, end, weeks, months}]} refills
 * DeviceStore.groupsByKey.
 */
public class ScheduleCmd extends BaseCommandManager {
    private static ScheduleCmd instance;
    private Map<String, ScheduleListListener> listeners = new HashMap<>();

    public static ScheduleCmd getInstance(){
        synchronized (ScheduleCmd.class){
            if(instance == null){
                instance = new ScheduleCmd();
            }
        }
        return instance;
    }

    private ScheduleCmd() {
        MessageDispatcher.getInstance().registerHandler(126, (context, success, json) -> {
            if (success) {
                // The map is cleared before it is refilled, so schedules the gateway no longer
                // lists disappear; on failure the old schedules are kept.
                DeviceStore.getInstance().groupsByKey.clear();
                JSONArray list = json.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    // A malformed record throws out of the handler, which leaves the store holding
                    // only the records parsed so far and skips the listener notice.
                    ScheduleEntity schedule = parseSchedule(list.getJSONObject(i));
                    DeviceStore.getInstance().groupsByKey.put(schedule.getId(), schedule);
                }
            } else {
                // A failed sync shows the list-sync failure text from the app resources.
                showMessage(context, context.getResources().getString(R.string.exception_msg_sync_schedule_list_failed), 1, false);
            }
            // Listeners hear of both successful and failed syncs.
            notifyListeners(success);
        });
    }

    public void requestSchedules() {
        params.clear();
        params.put("commandid", 125);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * A schedule record as the list and the set-schedule reply give it.
     */
    static ScheduleEntity parseSchedule(JSONObject json) throws JSONException {
        ScheduleEntity schedule = new ScheduleEntity();
        // The id is kept as a decimal string, which is also the store key used above.
        schedule.setId("" + json.getInt("scheduleid"));
        // Only desc is optional, and it becomes an empty string when absent; every other field
        // throws JSONException when missing.
        schedule.setDescription(json.optString("desc"));
        schedule.setSceneId("" + json.getInt("sceneid"));
        schedule.setState(json.getInt("active"));
        JSONObject time = json.getJSONObject("timesetting");
        schedule.setStartTime(time.getInt("start"));
        schedule.setEndTime(time.getInt("end"));
        JSONArray weeks = time.getJSONArray("weeks");
        for (int i = 0; i < weeks.length(); i++) {
            // Week and month values are appended as the integers the gateway sends, in its order.
            schedule.getWeeks().add(weeks.getInt(i));
        }
        JSONArray months = time.getJSONArray("months");
        for (int i = 0; i < months.length(); i++) {
            schedule.getMonths().add(months.getInt(i));
        }
        return schedule;
    }

    public void addListener(String key, ScheduleListListener listener) {
        // A listener added under an existing key replaces the earlier one.
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success) {
        for (Map.Entry<String, ScheduleListListener> entry : listeners.entrySet()) {
            // Null listeners are skipped.
            if (entry.getValue() != null) {
                entry.getValue().onResult(success);
            }
        }
    }

    public interface ScheduleListListener {
        void onResult(boolean success);
    }
}
