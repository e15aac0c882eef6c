package app.command;

/**
 * Asks the gateway to report the current state of one kind of item again (113). Callers ask with 1
 * for the devices (the device list), 3 for the scenes, 4 for the schedules, and 0 right after
 * login; the gateway answers with its usual notices, such as 32773 for each device.
 */
public class GatewayStateManager extends BaseCommandManager {
    private static GatewayStateManager instance;

    public static synchronized GatewayStateManager getInstance() {
        if (instance == null) {
            instance = new GatewayStateManager();
        }
        return instance;
    }

    public void requestStatus(int type) {
        // params is reused, so clearing keeps the fields of the previous request out of this one.
        params.clear();
        params.put("commandid", 113);
        // Nothing here waits for an answer. The state comes back as the gateway's ordinary
        // notices.
        params.put("type", type);
        MessageDispatcher.getInstance().send(params);
    }
}
