/*
 * Holds a daylighting override strategy as final values. The shared lighting settings pass to
 * BaseStrategy under type 2, while the override time and initial level stay here and are returned
 * unchanged by the getters.
 */
package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;

/**
 * Strategy type 2: daylighting with a manual override time; in mode "none" the lights go to the
 * initial level.
 */
public class DaylightingOverrideStrategy extends BaseStrategy {
    private final int overrideTime;
    private final LevelTransition initLevel;

    public DaylightingOverrideStrategy(BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                                       OpenDaylightingConfig open, ClosedDaylightingConfig closed,
                                       int overrideTime, LevelTransition initLevel) {
        // Type 2 is fixed by this call. A null initLevel or mode is stored as given.
        super(2, blink, dimming, daylightingMode, open, closed);
        this.overrideTime = overrideTime;
        this.initLevel = initLevel;
    }

    public int getOverrideTime() {
        return overrideTime;
    }

    public LevelTransition getInitLevel() {
        return initLevel;
    }
}
