/*
 * Holds the settings of an auto on/auto off strategy as final fields set once by the constructor.
 * The blink, tuning, daylighting mode and open and closed settings go to BaseStrategy, which keeps
 * them with type 3. The occupied and vacant levels, colour temperature and three timings stay
 * here. Nothing is checked or converted, so the getters return exactly what was passed, nulls
 * included.
 */
package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.ClosedDaylightingConfig;
import app.res.strategy.config.DimmingConfig;
import app.res.strategy.config.LevelTransition;
import app.res.strategy.config.OpenDaylightingConfig;
import app.res.strategy.config.ColorTemperatureConfig;

/**
 * Strategy type 3: occupancy turns the lights on to the occupied level (in mode "none") and,
 * after the holding time and off delay (minutes), down to the vacant level.
 */
public class AutoOnAutoOffStrategy extends BaseStrategy {
    private final LevelTransition occupiedLevel;
    private final LevelTransition vacantLevel;
    private final ColorTemperatureConfig colorTemperature;
    private final int holdingTime;
    private final int offDelay;
    /**
     * overrideTime is only stored and returned, and this class gives it no unit.
     */
    private final int overrideTime;

    public AutoOnAutoOffStrategy(BlinkConfig blink, DimmingConfig dimming, String daylightingMode,
                                 OpenDaylightingConfig open, ClosedDaylightingConfig closed,
                                 LevelTransition occupiedLevel, LevelTransition vacantLevel,
                                 ColorTemperatureConfig colorTemperature, int holdingTime, int offDelay,
                                 int overrideTime) {
        // The type is fixed at 3 whatever the arguments, so getType on any instance reports 3.
        super(3, blink, dimming, daylightingMode, open, closed);
        this.occupiedLevel = occupiedLevel;
        this.vacantLevel = vacantLevel;
        this.colorTemperature = colorTemperature;
        this.holdingTime = holdingTime;
        this.offDelay = offDelay;
        this.overrideTime = overrideTime;
    }

    public LevelTransition getOccupiedLevel() {
        return occupiedLevel;
    }

    public LevelTransition getVacantLevel() {
        return vacantLevel;
    }

    public ColorTemperatureConfig getColorTemperature() {
        return colorTemperature;
    }

    public int getHoldingTime() {
        return holdingTime;
    }

    public int getOffDelay() {
        return offDelay;
    }

    public int getOverrideTime() {
        return overrideTime;
    }
}
