// Stand-in for the calendar view library's view switches (com.ll.calendarview); their real names are
// not known, so they keep the names the app uses. Each shows the view and tells the view-change
// listener.
package com.ll.calendarview;

public final class E {
    private E() {
    }

    /** The month view of the selected month in year. */
    public static void a(int year, CalendarView view) {
        view.show(CalendarView.MONTH_VIEW, year);
    }

    /** The week view of the selected day in year. */
    public static void b(int year, CalendarView view) {
        view.show(CalendarView.WEEK_VIEW, year);
    }

    /** From the month view to the week of the selected day. */
    public static void a(CalendarView view) {
        view.show(CalendarView.WEEK_VIEW, view.getSelected().getYear());
    }

    /** The year view. */
    public static void b(CalendarView view) {
        view.show(CalendarView.YEAR_VIEW, view.getSelected().getYear());
    }

    /** From the week view to the month of the selected day. */
    public static void c(CalendarView view) {
        view.show(CalendarView.MONTH_VIEW, view.getSelected().getYear());
    }
}
