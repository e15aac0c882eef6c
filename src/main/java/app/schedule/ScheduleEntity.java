package app.schedule;

import app.entity.BaseEntity2;

import java.util.TreeSet;

/**
 * A schedule on the gateway. Its id is the schedule id, its key in DeviceStore.groupsByKey; it runs
 * one scene from start to end (seconds in the day) on the days of the week (1 Sunday to 7) in the
 * months (1 to 12). Its state is the active flag (1 running, 0 stopped) the gateway last reported.
 */
public class ScheduleEntity extends BaseEntity2 {
    private int state;
    /**
     * Starts empty, so a schedule without a scene never has a null scene id.
     */
    private String sceneId = "";
    private int startTime;
    private int endTime;
    /**
     * A TreeSet keeps the days ascending and drops a day that is added twice.
     */
    private TreeSet<Integer> weeks = new TreeSet<>();
    private TreeSet<Integer> months = new TreeSet<>();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * The live set is returned, so a caller adds or removes days on this schedule itself. The same
     * holds for the months.
     */
    public TreeSet<Integer> getWeeks() {
        return weeks;
    }

    public TreeSet<Integer> getMonths() {
        return months;
    }
}
