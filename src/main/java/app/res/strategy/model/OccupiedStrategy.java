/*
 * Holds an occupied strategy as final values. The shared lighting settings go to BaseStrategy with
 * type 6, and only the occupied level stays here.
 */
package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;

/**
 * Strategy type 6: the lights follow occupancy; in mode "none" at the occupied level.
 */
public class OccupiedStrategy extends BaseStrategy {
    private final LevelTransition occupiedLevel;

    public OccupiedStrategy(BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                            OpenDaylightingConfig open, ClosedDaylightingConfig closed,
                            LevelTransition occupiedLevel) {
        // Unlike the other lighting strategies, no timing is kept here. The level is stored as
        // given, null included.
        super(6, blink, dimming, daylightingMode, open, closed);
        this.occupiedLevel = occupiedLevel;
    }

    public LevelTransition getOccupiedLevel() {
        return occupiedLevel;
    }
}
