package app.command;

/**
 * Hands a click on a device in the floor map's device list to the gateway (0x1010018
 * {deviceid}).
 */
public class ClickEventManager extends BaseCommandManager {
    private static ClickEventManager instance;

    public static synchronized ClickEventManager getInstance() {
        if (instance == null) {
            instance = new ClickEventManager();
        }
        return instance;
    }

    /**
     * deviceId is the device (node) id, without an endpoint.
     */
    public void dispatchClick(String deviceId) {
        params.clear();
        params.put("commandid", 0x1010018);
        // Integer.valueOf throws on non-decimal text before sending. No reply handler is
        // registered for this command.
        params.put("deviceid", Integer.valueOf(deviceId));
        MessageDispatcher.getInstance().send(params);
    }
}
