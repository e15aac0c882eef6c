package app.res.strategy.model;

import app.res.strategy.config.BlinkConfig;
import app.res.strategy.config.DimmingConfig;

/**
 * Strategy type 1: warning blinks and task tuning only.
 */
public class BlinkDimStrategy extends BaseStrategy {
    public BlinkDimStrategy(BlinkConfig blink, DimmingConfig dimming) {
        // With no daylighting, getDaylightingMode() returns null rather than "none".
        super(1, blink, dimming, null, null, null);
    }
}
