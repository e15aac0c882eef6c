/*
 * Holds one schedule rule for a group: a profile id, weekday and month sets, a daily time window
 * and a name. listDates expands the rule into calendar date strings for a span of years. The
 * profile itself is read from DeviceStore on each getProfile call; only its type is captured, in
 * setProfileId.
 */
package com.evleren.SmartHome.floormap;

import app.device.store.DeviceStore;
import app.strategy.StrategyProfile;

import com.ll.calendarview.a_2;
import com.evleren.SmartHome.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleDateFilter extends a_2 {
    private String groupId;
    private String entityId;
    private String profileId;
    private int profileType;
    private boolean defaultRule;
    private boolean active;
    private String name;
    private int startTime;
    private int endTime;

    /**
     * Weekdays use java.util.Calendar numbering, 1 for Sunday to 7 for Saturday, as listDates
     * compares them with DAY_OF_WEEK; months run 1 to 12, since Calendar.set gets month - 1.
     */
    private Set<Integer> daysOfWeek = new HashSet<>();
    private Set<Integer> months = new HashSet<>();

    public void setGroupId(String id) {
        this.groupId = id;
    }

    public void setEntityId(String id) {
        this.entityId = id;
    }

    public String getEntityId() {
        return this.entityId;
    }

    /**
     * profileType changes only when the id is found in tagsByName; otherwise it keeps its previous
     * value, 0 on a new object.
     */
    public void setProfileId(String id) {
        this.profileId = id;
        if (DeviceStore.getInstance().tagsByName.containsKey(id)) {
            StrategyProfile profile = DeviceStore.getInstance().tagsByName.get(id);
            this.profileType = profile.getStrategyType();
        }
    }

    public int getProfileType() {
        return this.profileType;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public StrategyProfile getProfile() {
        return DeviceStore.getInstance().tagsByName.get(this.profileId);
    }

    /**
     * Stores the given set itself, so later changes through either reference are seen by
     * listDates.
     */
    public void setDaysOfWeek(Set<Integer> days) {
        this.daysOfWeek = days;
    }

    public Set<Integer> getDaysOfWeek() {
        return this.daysOfWeek;
    }

    public void setMonths(Set<Integer> monthSet) {
        this.months = monthSet;
    }

    public Set<Integer> getMonths() {
        return this.months;
    }

    public void setDefaultRule(boolean isDefault) {
        this.defaultRule = isDefault;
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Start and end of the plan's daily window, in seconds from midnight.
     */
    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Covers every year from minYear to maxYear inclusive; minYear above maxYear or an empty month
     * set gives an empty list, and results follow set iteration order rather than date order.
     */
    public List<String> listDates(int minYear, int maxYear) {
        List<String> dates = new ArrayList<>();
        // Any seven-member weekday set counts as every day, so no weekday test is made; months 1
        // and 3, each 31 days, over one year give 62 strings.
        if (this.getDaysOfWeek().size() == 7) {
            for (int month : this.getMonths()) {
                for (int year = minYear; year <= maxYear; year++) {
                    for (int day = 1; day <= CommonUtils.getDaysInMonth(year, month); day++) {
                        com.ll.calendarview.Calendar calendarDate = new com.ll.calendarview.Calendar();
                        calendarDate.setYear(year);
                        calendarDate.setMonth(month);
                        calendarDate.setDay(day);
                        dates.add(calendarDate.toString());
                    }
                }
            }
        } else {
            // Each day of each chosen month is tested once per weekday in the set, so weekday 2
            // with month 2 in a 28-day year yields exactly four dates.
            for (int weekday : this.getDaysOfWeek()) {
                for (int month : this.getMonths()) {
                    for (int year = minYear; year <= maxYear; year++) {
                        for (int day = 1; day <= CommonUtils.getDaysInMonth(year, month); day++) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month - 1, day);
                            int w = calendar.get(Calendar.DAY_OF_WEEK);
                            if (weekday == w) {
                                com.ll.calendarview.Calendar calendarDate = new com.ll.calendarview.Calendar();
                                calendarDate.setYear(year);
                                calendarDate.setMonth(month);
                                calendarDate.setDay(day);
                                dates.add(calendarDate.toString());
                            }
                        }
                    }
                }
            }
        }

        return dates;
    }
}
