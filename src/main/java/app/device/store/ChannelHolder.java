package app.device.store;

/**
 * What is known of the connected gateway: its address, name, versions, system info and the Zigbee
 * channel it uses.
 */
public class ChannelHolder {

    /**
     * Preference key (in the sensor-triggers sync preferences) of the last synced second.
     */
    public static final String lastSyncSecsKey = "lastSyncSecs";

    /**
     * All fields are static and shared app-wide. 0 and "" mean that no gateway is known.
     */
    public static int currentChannel = 0;
    public static String ip = "";
    public static String connectedGatewayName = "";
    public static String gwAppVersion = "";
    public static String gatewayVersion = "";
    public static String gatewayBuild = "";
    public static String systemCapId = "";
    public static String systemUptime = "";

    /**
     * Forgets the gateway, as after a failed login.
     */
    public static void reset() {
        // Puts every field back to its initial value, so the next login starts from nothing.
        currentChannel = 0;
        ip = "";
        connectedGatewayName = "";
        gwAppVersion = "";
        gatewayVersion = "";
        gatewayBuild = "";
        systemCapId = "";
        systemUptime = "";
    }
}
