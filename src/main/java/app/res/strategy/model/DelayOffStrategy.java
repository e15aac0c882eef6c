/*
 * Holds a delay-off strategy as final values. The shared lighting settings go to BaseStrategy with
 * type 4, and the off delay and initial level stay here unchanged.
 */
package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;

/**
 * Strategy type 4: the lights go off after the off delay; in mode "none" they start at the
 * initial level.
 */
public class DelayOffStrategy extends BaseStrategy {
    private final int offDelay;
    private final LevelTransition initLevel;

    public DelayOffStrategy(BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                            OpenDaylightingConfig open, ClosedDaylightingConfig closed,
                            int offDelay, LevelTransition initLevel) {
        // Nothing is range-checked: a zero or negative offDelay is stored and returned as given.
        super(4, blink, dimming, daylightingMode, open, closed);
        this.offDelay = offDelay;
        this.initLevel = initLevel;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public LevelTransition getInitLevel() {
        return initLevel;
    }
}
