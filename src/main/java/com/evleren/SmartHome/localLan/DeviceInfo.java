/*
 * Holds a device's name and IP address as strings that are set at construction and can be changed
 * through setters. The connected flag starts false and nothing reads it.
 */
package com.evleren.SmartHome.localLan;

public class DeviceInfo {
    private String name;
    private String ip;
    private boolean connected=false;
    public DeviceInfo(String name, String ip) {
        setName(name);
        setIp(ip);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
