/*
 * Data record for one scanned Wi-Fi network. WifiListAdapter reads it to draw a row, showing the
 * SSID, security type, a 0-4 signal icon and a connection state.
 */
package com.evleren.SmartHome.localLan;

public class WifiEntry {

    //wifi SSID
    private String ssid;
    /**
     * wifi BSSID.
     */
    private String bssid;

    /**
     * wifi security type
     */
    private String securityType;

    /**
     * wifi security mode
     */
    private int securityMode;

    //signal strength 0-4
    private int signalStrength;
    /**
     * Status values compared by WifiListAdapter; they are static but not final.
     */
    public  static int STATE_IDLE=1;
    public  static int STATE_CONNECTING=2;
    public  static int STATE_CONNECTED=3;
    public  static int STATE_FAILED=4;
    /**
     * Defaults to 0, which matches none of the constants, so the adapter draws such an entry the
     * same way as STATE_IDLE.
     */
    private int status;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public int getSecurityMode() {
        return securityMode;
    }

    public void setSecurityMode(int securityMode) {
        this.securityMode = securityMode;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
