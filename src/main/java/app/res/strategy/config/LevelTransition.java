package app.res.strategy.config;

/**
 * A level in percent and the transition time to reach it.
 */
public class LevelTransition {
    private final int level;
    private final int transTime;

    /**
     * Level is a percent, e.g. 50 for half. It is stored unchecked, so values outside 0 to 100
     * pass.
     */
    public LevelTransition(int level, int transTime) {
        this.level = level;
        this.transTime = transTime;
    }

    public int getLevel() {
        return level;
    }

    public int getTransTime() {
        return transTime;
    }
}
