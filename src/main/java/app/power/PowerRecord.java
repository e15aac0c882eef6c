/*
 * A plain holder filled field by field through setters. Only the hour count and the energy value
 * can be read back.
 */
package app.power;

/**
 * Energy one endpoint used in one hour, as the gateway's power consumption records give it.
 */
public class PowerRecord {
    private String deviceId;
    private String macAddr;
    private int epId;
    private int year;
    private int month;
    private int day;
    private int hour;
    /**
     * This single number is the only form in which the record's time can be read; the calendar
     * fields have setters but no getters.
     */
    private long utcHours;
    /**
     * No unit is fixed by this class; it stores whatever value the caller sets.
     */
    private float power;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setEpId(int epId) {
        this.epId = epId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setUtcHours(long utcHours) {
        this.utcHours = utcHours;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public long getUtcHours() {
        return utcHours;
    }

    public float getPower() {
        return power;
    }
}
