package app.res.strategy.config;

/**
 * Open-loop daylighting: the illuminance set point, the levels for sunny and cloudy light, and
 * the delays before dimming and brightening.
 */
public class OpenDaylightingConfig {
    private final int setPoint;
    private final LevelTransition sunny;
    private final LevelTransition cloudy;
    private final int dimDelay;
    private final int brightenDelay;

    /**
     * Sunny and cloudy each pair a level with its own transition time. Dimming and brightening
     * have separate delays. Nothing here checks for null.
     */
    public OpenDaylightingConfig(int setPoint, LevelTransition sunny, LevelTransition cloudy, int dimDelay, int brightenDelay) {
        this.setPoint = setPoint;
        this.sunny = sunny;
        this.cloudy = cloudy;
        this.dimDelay = dimDelay;
        this.brightenDelay = brightenDelay;
    }

    public int getSetPoint() {
        return setPoint;
    }

    public LevelTransition getSunny() {
        return sunny;
    }

    public LevelTransition getCloudy() {
        return cloudy;
    }

    public int getDimDelay() {
        return dimDelay;
    }

    public int getBrightenDelay() {
        return brightenDelay;
    }
}
