package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.OpenDaylightingConfig;
import app.res.strategy.config.StrategyPriority;

/**
 * What every strategy of a control profile holds: its type (1 blink and dim, 2 daylighting
 * override, 3 auto on/auto off, 4 delay off, 5 duration, 6 occupied, 7 circadian, 8 animation),
 * its priority, and for the lighting strategies the warning blinks, the task tuning and the
 * daylighting mode ("none", "open" or "closed") with its open or closed settings.
 */
public class BaseStrategy {
    private final int type;
    private final BlinkConfig blink;
    private final DimmingConfig dimming;
    private final String daylightingMode;
    private final OpenDaylightingConfig open;
    private final ClosedDaylightingConfig closed;
    /**
     * Every strategy gets a priority, so getPriority() is never null. It is the only part of a
     * strategy that can change.
     */
    private final StrategyPriority priority = new StrategyPriority();

    /**
     * Types 7 and 8 use this form. Blinks, tuning, daylighting mode and both daylighting settings
     * are null.
     */
    protected BaseStrategy(int type) {
        this(type, null, null, null, null, null);
    }

    protected BaseStrategy(int type, BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                           OpenDaylightingConfig open, ClosedDaylightingConfig closed) {
        this.type = type;
        this.blink = blink;
        this.dimming = dimming;
        // The mode is kept as given, not checked against "none", "open" or "closed". Open and
        // closed settings are both kept whatever the mode.
        this.daylightingMode = daylightingMode;
        this.open = open;
        this.closed = closed;
    }

    public int getType() {
        return type;
    }

    public BlinkConfig getBlink() {
        return blink;
    }

    public DimmingConfig getDimming() {
        return dimming;
    }

    public String getDaylightingMode() {
        return daylightingMode;
    }

    public OpenDaylightingConfig getOpen() {
        return open;
    }

    public ClosedDaylightingConfig getClosed() {
        return closed;
    }

    public StrategyPriority getPriority() {
        return priority;
    }
}
