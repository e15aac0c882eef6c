package app.schedule;

import app.entity.BaseEntity2;

/**
 * A schedule on the gateway. Its id is the schedule id, its key in DeviceStore.groupsByKey; its
 * state is the one the gateway last reported.
 */
public class ScheduleEntity extends BaseEntity2 {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
