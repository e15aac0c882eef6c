/*
 * Requests the gateway clock with command 17 and passes each reply 18 to the keyed listeners. The
 * handler is registered in the constructor, so getInstance must have run before the reply comes.
 */
package app.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Built by DeviceStore.initClusterHandlers under key 0x12: asks the gateway for its clock (17,
 * reply 18 {time "yyyy-MM-dd HH:mm:ss", timezone}) and tells the keyed listeners.
 */
public class DeviceTimeCmd extends BaseCommandManager {
    private static DeviceTimeCmd instance;
    private Map<String, TimeListener> listeners = new HashMap<>();

    public interface TimeListener {
        void onGatewayTime(boolean success, String time, String timezone);
    }

    public static DeviceTimeCmd getInstance(){
        synchronized (DeviceTimeCmd.class){
            if(instance == null){
                instance = new DeviceTimeCmd();
            }
        }
        return instance;
    }

    private DeviceTimeCmd() {
        MessageDispatcher.getInstance().registerHandler(18, (context, success, json) -> {
            for (Map.Entry<String, TimeListener> e : listeners.entrySet()) {
                if (e.getValue() != null) {
                    // optString yields an empty string when time or timezone is missing, and
                    // listeners are called on failed replies as well.
                    e.getValue().onGatewayTime(success, json.optString("time"), json.optString("timezone"));
                }
            }
        });
    }

    public void requestTime() {
        // Clearing drops the fields of the previous request, because 17 carries only its command
        // id.
        params.clear();
        params.put("commandid", 17);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, TimeListener listener) {
        listeners.put(key, listener);
    }
}
