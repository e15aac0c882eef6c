package app.stats.history.realtime.model;

/**
 * One value of a device's history: what it used (kW·h) in the hour starting at time (ms).
 */
public class DeviceRealTimeModel {
    /**
     * Both values are fixed when the object is built; a new reading needs a new object.
     */
    private final long time;
    private final float value;

    public DeviceRealTimeModel(long time, float value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }
}
