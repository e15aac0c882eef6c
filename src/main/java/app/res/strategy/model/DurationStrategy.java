/*
 * Holds a duration strategy as final values. The shared lighting settings go to BaseStrategy with
 * type 5, while the duration and initial level stay here and are returned unchanged.
 */
package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;

/**
 * Strategy type 5: the lights stay on for the duration; in mode "none" at the initial level.
 */
public class DurationStrategy extends BaseStrategy {
    private final int duration;
    private final LevelTransition initLevel;

    public DurationStrategy(BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                            OpenDaylightingConfig open, ClosedDaylightingConfig closed,
                            int duration, LevelTransition initLevel) {
        // The duration carries no unit in this class and is not range-checked, so zero is stored
        // as given.
        super(5, blink, dimming, daylightingMode, open, closed);
        this.duration = duration;
        this.initLevel = initLevel;
    }

    public int getDuration() {
        return duration;
    }

    public LevelTransition getInitLevel() {
        return initLevel;
    }
}
