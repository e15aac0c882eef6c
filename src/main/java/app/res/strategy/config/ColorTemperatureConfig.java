package app.res.strategy.config;

/**
 * A colour temperature in kelvin and the transition time to reach it.
 */
public class ColorTemperatureConfig {
    private final int value;
    private final int transTime;

    /**
     * The value is in kelvin. Both values are stored unchecked and never change.
     */
    public ColorTemperatureConfig(int value, int transTime) {
        this.value = value;
        this.transTime = transTime;
    }

    public int getValue() {
        return value;
    }

    public int getTransTime() {
        return transTime;
    }
}
