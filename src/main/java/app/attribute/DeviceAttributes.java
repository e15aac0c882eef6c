package app.attribute;

/**
 * Attribute values of a light or sensor: as a device reports them (on/off, level, illuminance,
 * occupancy) or as a circadian node sets them (colour temperature, level in percent).
 */
public class DeviceAttributes {
    /**
     * The reported values (on/off, level, illuminance, occupancy) can only be written. The
     * circadian values can also be read, which AttributeJsonHelper does.
     */
    private boolean onOff;
    private int level;
    private int lumx;
    private boolean occupied;
    private int colorTemperature;
    private int levelPercent;

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLumx(int lumx) {
        this.lumx = lumx;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public int getLevelPercent() {
        return levelPercent;
    }

    public void setLevelPercent(int levelPercent) {
        this.levelPercent = levelPercent;
    }
}
