package app.command;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Loads the gateway's device list page by page (0x1010001, replies 0x1020001), then asks for the
 * firmware the gateway offers (0x2010003, reply 0x2020003) so the dashboard can compare versions.
 */
public class DeviceSyncManager extends BaseCommandManager {
    /**
     * Devices asked for per page; a shorter page is the last one.
     */
    static final int PAGE_SIZE = 20;

    private static DeviceSyncManager instance;
    private Map<String, FirmwareCheckCallback> listeners = new HashMap<>();

    public interface FirmwareCheckCallback {
        void onFirmwareChecked(int status, int number, String[] firmwares);
    }

    public static synchronized DeviceSyncManager getInstance() {
        if (instance == null) {
            instance = new DeviceSyncManager();
        }
        return instance;
    }

    private DeviceSyncManager() {
        MessageDispatcher.getInstance().registerHandler(0x1020001, new DeviceListHandler(this));
        // Firmware names are copied in order; an empty list gives an empty array, still passed to
        // listeners.
        MessageDispatcher.getInstance().registerHandler(0x2020003, (context, success, json) -> {
            JSONArray list = json.getJSONArray("firmwares");
            String[] firmwares = new String[list.length()];
            for (int i = 0; i < firmwares.length; i++) {
                firmwares[i] = list.getString(i);
            }
            // The reply handler ignores success; status and number reach listeners unread.
            notifyFirmwareChecked(json.getInt("status"), json.getInt("number"), firmwares);
        });
    }

    /**
     * Starts a full sync from the first page; the store is refilled as the pages arrive.
     */
    public void start() {
        // The sync restarts at 0, which makes DeviceListHandler clear the store's device maps on
        // the first reply.
        requestPage(0);
    }

    void requestPage(int startId) {
        params.clear();
        params.put("commandid", 0x1010001);
        // startid counts records, not pages.
        params.put("startid", startId);
        params.put("count", PAGE_SIZE);
        MessageDispatcher.getInstance().send(params);
    }

    /**
     * DeviceListHandler calls this after the last page.
     */
    void requestFirmwares() {
        params.clear();
        params.put("commandid", 0x2010003);
        MessageDispatcher.getInstance().send(params);
    }

    public void addListener(String key, FirmwareCheckCallback listener) {
        listeners.put(key, listener);
    }

    /**
     * Null listeners stay in the map and are skipped.
     */
    void notifyFirmwareChecked(int status, int number, String[] firmwares) {
        for (Map.Entry<String, FirmwareCheckCallback> e : listeners.entrySet()) {
            if (e.getValue() != null) {
                e.getValue().onFirmwareChecked(status, number, firmwares);
            }
        }
    }
}
