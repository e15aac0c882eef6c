package app.devicelist;

/**
 * One battery test of an emergency light: start and end in seconds since the epoch and its result
 * ("success", "failure" or "interrupt").
 */
public class TestRecord {
    /**
     * All three fields are set only by the constructor and have no setters, so a record never
     * changes once made.
     */
    private long startTime;
    private long endTime;
    private String result;

    public TestRecord(long startTime, long endTime, String result) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.result = result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getResult() {
        return result;
    }
}
