package app.schedule;

/**
 * One entry of a schedule's run log: the schedule, what it did and when (seconds since the
 * epoch).
 */
public class Item {
    private final int id;
    private final int scheduleId;
    private final String action;
    private final long timestamp;

    /**
     * The timestamp is in seconds, not milliseconds. Multiply by 1000 before using it as a
     * java.util.Date time.
     */
    public Item(int id, int scheduleId, String action, long timestamp) {
        this.id = id;
        this.scheduleId = scheduleId;
        this.action = action;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getAction() {
        return action;
    }

    /**
     * Log entries are exported in time order.
     */
    public long getSortKey() {
        // Entries logged in the same second tie, so their order then rests on the sort used.
        return timestamp;
    }
}
