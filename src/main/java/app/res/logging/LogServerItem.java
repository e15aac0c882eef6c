package app.res.logging;

/**
 * A gateway service that writes the debug log, with its level; the level names (from
 * R.array.dbglog_levels) label the level.
 */
public class LogServerItem {
    private final String name;
    private final int level;
    private final String[] levelNames;

    public LogServerItem(String name, int level, String[] levelNames) {
        this.name = name;
        this.level = level;
        this.levelNames = levelNames;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
