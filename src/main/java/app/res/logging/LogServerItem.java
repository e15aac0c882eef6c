package app.res.logging;

/**
 * A gateway service that writes the debug log, with its level; the level names (from
 * R.array.dbglog_levels) label the level.
 */
public class LogServerItem {
    private final String name;
    private int level;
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

    /**
     * Moves to the next level of the list, after the last back to the first.
     */
    public void nextLevel() {
        // With three names, level 2 goes to 0. A level from the gateway that is out of range also
        // lands in range: 7 becomes 2. An empty name list makes % 0 throw.
        level = (level + 1) % levelNames.length;
    }

    /**
     * The level's name, or its number when the list has no name for it.
     */
    public String getLevelName() {
        // With three names, level 5 shows as "5".
        return level >= 0 && level < levelNames.length ? levelNames[level] : "" + level;
    }
}
