/*
 * The private constructor registers the handler for reply 198. requestTests looks the endpoint up
 * by key and sends its numeric ids and an optional test type. The handler finds the Device through
 * a key rebuilt from the reply and, on success, replaces its history, running test and seconds
 * left before passing the key and Device to the non-null listeners. Requests are built in this
 * class's own params map, cleared before each one.
 */
package app.core.base.command;

import app.command.BaseCommandManager;
import app.command.MessageDispatcher;
import app.device.store.DeviceStore;
import app.devicelist.Device;
import app.devicelist.TestRecord;

import com.evleren.SmartHome.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks an emergency light for its battery tests (197 {deviceid, epid[, testtype]}); the reply 198
 * {deviceid, epid, timeleft, current{starttime, endtime, result}, list[starttime, endtime, result]}
 * becomes the Device's running test, its seconds left and its test history.
 */
public class BatteryTestManager extends BaseCommandManager {
    private static BatteryTestManager instance;
    private HashMap<String, Object> params = new HashMap<>();
    private Map<String, TestListener> listeners = new HashMap<>();

    public interface TestListener {
        void onTests(boolean success, String deviceKey, Device device);
    }

    public static synchronized BatteryTestManager getInstance() {
        if (instance == null) {
            instance = new BatteryTestManager();
        }
        return instance;
    }

    private BatteryTestManager() {
        MessageDispatcher.getInstance().registerHandler(198, (context, success, json) -> {
            String key = CommonUtils.buildEndpointKey("" + json.getInt("deviceid"), "" + json.getInt("epid"));
            Device device = DeviceStore.getInstance().profilesByKey.get(key);
            if (success && device != null) {
                // A new list each time, so a reply replaces the whole history rather than adding
                // to it.
                List<TestRecord> tests = new ArrayList<>();
                JSONArray list = json.optJSONArray("list");
                // A reply without list leaves the Device with an empty history.
                for (int i = 0; list != null && i < list.length(); i++) {
                    tests.add(toRecord(list.getJSONObject(i)));
                }
                device.setTestHistory(tests);
                // Without current the running test is cleared to null.
                device.setCurrentTest(json.has("current") ? toRecord(json.getJSONObject("current")) : null);
                // A missing timeleft gives 0.
                device.setTestTimeLeft(json.optInt("timeleft"));
            }
            // An endpoint the store does not hold gives false and a null Device.
            notifyListeners(success && device != null, key, device);
        });
    }

    private static TestRecord toRecord(JSONObject test) throws JSONException {
        // starttime is required and throws JSONException when missing; a missing endtime gives 0
        // and a missing result an empty string.
        return new TestRecord(test.getLong("starttime"), test.optLong("endtime"), test.optString("result"));
    }

    /**
     * A null testType asks for every test. An endpoint the store does not hold is not asked.
     */
    public void requestTests(String deviceKey, String testType) {
        Device device = DeviceStore.getInstance().profilesByKey.get(deviceKey);
        if (device == null) {
            return;
        }
        params.clear();
        params.put("commandid", 197);
        params.put("deviceid", Integer.valueOf(device.getDeviceId()));
        params.put("epid", device.getEndpointId());
        // The key is left out entirely for null rather than sent empty.
        if (testType != null) {
            params.put("testtype", testType);
        }
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, TestListener listener) {
        listeners.put(key, listener);
    }

    void notifyListeners(boolean success, String deviceKey, Device device) {
        for (Map.Entry<String, TestListener> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onTests(success, deviceKey, device);
            }
        }
    }
}
