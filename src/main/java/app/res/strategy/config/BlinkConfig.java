package app.res.strategy.config;

/**
 * Warning blinks before the lights go off: whether they are on, when they start (seconds before
 * off) and how many there are.
 */
public class BlinkConfig {
    private final boolean enabled;
    private final int startTime;
    private final int count;

    /**
     * Values are kept as given without a range check. A start time is seconds before off, not a
     * time of day.
     */
    public BlinkConfig(boolean enabled, int startTime, int count) {
        this.enabled = enabled;
        this.startTime = startTime;
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getCount() {
        return count;
    }
}
