// Stand-in for the calendar view library's date bean (com.ll.calendarview): one day of the calendar.
package com.ll.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 for Sunday to 6 for Saturday. */
    public int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public boolean isCurrentDay() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return year == c.get(java.util.Calendar.YEAR) && month == c.get(java.util.Calendar.MONTH) + 1
                && day == c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether the day belongs to the month shown, not to the days before or after it on the page. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** yyyyMMdd, e.g. 20240315. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
