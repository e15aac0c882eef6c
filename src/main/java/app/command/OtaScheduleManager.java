/*
 * Singleton that sends a schedule entry per device and hands the reply's status and per-device
 * entries to keyed listeners. Creating it registers an OtaScheduleResponseHandler under code
 * 33685508. sendOtaSchedules sends command 33619972, and OtaScheduleItem carries the data in both
 * directions.
 */
package app.command;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaScheduleManager extends BaseCommandManager {
    private static OtaScheduleManager instance = null;
    private Map<String, OtaScheduleListener> listeners = new HashMap<>();

    public static synchronized OtaScheduleManager getInstance() {
        if (instance == null) {
            instance = new OtaScheduleManager();
        }
        return instance;
    }

    private OtaScheduleManager() {
        MessageDispatcher.getInstance().registerHandler(33685508,
                new OtaScheduleResponseHandler(this));
    }

    public interface OtaScheduleListener {
        void onResult(int status, ArrayList<OtaScheduleItem> result);
    }

    /**
     * Outgoing entries use deviceId and targetVersion; replies fill all three fields.
     */
    public static class OtaScheduleItem {
        public String deviceId;
        public int status;
        public String targetVersion;
    }

    public void sendOtaSchedules(ArrayList<OtaScheduleItem> otaSchedules) {
        params.clear();
        params.put("commandid", 33619972);
        JSONArray shedules = new JSONArray();
        // Each item becomes {deviceid, targetver}, and an empty targetVersion leaves targetver
        // out, so ("5", "") sends only deviceid "5".
        for (OtaScheduleItem schedule : otaSchedules) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("deviceid", schedule.deviceId);
                if (schedule.targetVersion.compareTo("") != 0) {
                    jo.put("targetver", schedule.targetVersion);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            shedules.put(jo);
        }
        // The key is spelled shedules, the same spelling the reply handler reads.
        params.put("shedules", shedules);
        MessageDispatcher.getInstance().send(params);
        AppLogger.getInstance().log(toJson());
    }

    public void addListener(String key, OtaScheduleListener listener) {
        listeners.put(key, listener);
    }

    public void notifyResult(int status, ArrayList<OtaScheduleItem> data) {
        for (Map.Entry<String, OtaScheduleListener> entry : listeners.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResult(status, data);
            }
        }
    }
}
