package app.devicelist;

import app.entity.BaseEntity2;

/**
 * A device node (controller) on the gateway's network, holding its endpoints. Its id is its key
 * in DeviceStore.sensorsByKey, the device id its endpoints carry.
 */
public class DeviceStatus extends BaseEntity2 {
    /**
     * Node status codes run from 1 to 6. The default status 0 is none of them.
     */
    public static final int ONLINE = 1;
    public static final int OFFLINE = 2;
    public static final int REMOVED = 3;
    public static final int STATUS_DISCARD = 4;
    public static final int NETWORK_PERMIT_JOIN = 5;
    public static final int hidden = 6;
    /**
     * The node state that the controller view marks as not available: offline.
     */
    public static final int NA_TYPE = OFFLINE;

    private int status;
    private int shortAddress;
    private int gatewayFlag;
    private String gatewayId = "";
    private String fwVersion = "";
    /**
     * Starts empty, so a node with no endpoints loops zero times.
     */
    private String[] endpointIds = new String[0];

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the status code, the same value as getStatus.
     */
    public int getType() {
        return status;
    }

    public int getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(int shortAddress) {
        this.shortAddress = shortAddress;
    }

    /**
     * 0 for a node built into the gateway itself.
     */
    public int getGatewayFlag() {
        return gatewayFlag;
    }

    /**
     * The device's address on the gateway (its MAC), which names its backup files there.
     */
    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    /**
     * Store keys of the node's endpoints.
     */
    public String[] getEndpointIds() {
        // Returns the array itself; changing an entry changes this node.
        return endpointIds;
    }

    public void setEndpointIds(String[] endpointIds) {
        this.endpointIds = endpointIds;
    }
}
