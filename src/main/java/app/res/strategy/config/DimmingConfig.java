package app.res.strategy.config;

/**
 * Task tuning: the highest and lowest level the strategy may set, and whether it may turn the
 * lights off.
 */
public class DimmingConfig {
    private final int max;
    private final int min;
    private final boolean allowOff;

    /**
     * Nothing here keeps min at or below max. Both are stored as given, along with allowOff.
     */
    public DimmingConfig(int max, int min, boolean allowOff) {
        this.max = max;
        this.min = min;
        this.allowOff = allowOff;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public boolean isAllowOff() {
        return allowOff;
    }
}
