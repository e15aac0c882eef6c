package app.res.strategy.config;

/**
 * Closed-loop daylighting: the illuminance to hold, how sensitive the loop is and how fast it
 * changes the level.
 */
public class ClosedDaylightingConfig {
    private final int idealIllum;
    private final int sensitivity;
    private final int changeRate;

    /**
     * All three values are stored as given, with no range check. The object never changes after it
     * is built.
     */
    public ClosedDaylightingConfig(int idealIllum, int sensitivity, int changeRate) {
        this.idealIllum = idealIllum;
        this.sensitivity = sensitivity;
        this.changeRate = changeRate;
    }

    public int getIdealIllum() {
        return idealIllum;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getChangeRate() {
        return changeRate;
    }
}
