// Stand-in for the calendar view library's base type of the items in its event list
// (com.ll.calendarview); its real name is not known, so it keeps the name the app uses.
package com.ll.calendarview;

public abstract class a_2 {
    private int priority;

    /**
     * Order of the item in the event list of a day, lowest first.
     */
    public int getPriority() {
        return priority;
    }
}
