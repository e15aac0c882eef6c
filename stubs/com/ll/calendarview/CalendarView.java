// Stand-in for the calendar view library's CalendarView (com.ll.calendarview): a year, month or week
// page above a list of events. The month and week pages are the app's MonthView and WeekView
// subclasses, named by the layout's month_view and week_view attributes. It reports the picked day,
// the year and the page shown to its listeners. Where the app calls it by names whose real form is
// not known (a(...)), it keeps them.
package com.ll.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarView extends LinearLayout {
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    public interface OnViewChangeListener {
        /** 1 year, 2 month, 3 week. */
        void onViewChange(int viewType);
    }

    static final int YEAR_VIEW = 1;
    static final int MONTH_VIEW = 2;
    static final int WEEK_VIEW = 3;
    private static final int[] PAGE_HEIGHTS_DP = {0, 240, 288, 48};

    private final BaseView[] pages = new BaseView[4];
    private final ListView eventList;
    private final TextView emptyText;
    private final Set<Calendar> schemes = new HashSet<>();
    private final int minYear;
    private final int maxYear;
    private Calendar selected = day(java.util.Calendar.getInstance());
    private q<?> eventListAdapter;
    private OnYearChangeListener yearListener;
    private OnDateSelectedListener dateListener;
    private OnViewChangeListener viewListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        minYear = getCurYear() - 5;
        maxYear = getCurYear() + 5;
        pages[YEAR_VIEW] = new YearView(context);
        pages[MONTH_VIEW] = page(context, attrs, "month_view");
        pages[WEEK_VIEW] = page(context, attrs, "week_view");
        float density = getResources().getDisplayMetrics().density;
        for (int type = YEAR_VIEW; type <= WEEK_VIEW; type++) {
            pages[type].owner = this;
            pages[type].setVisibility(type == MONTH_VIEW ? VISIBLE : GONE);
            addView(pages[type], new LayoutParams(LayoutParams.MATCH_PARENT, (int) (PAGE_HEIGHTS_DP[type] * density)));
        }
        FrameLayout listFrame = new FrameLayout(context);
        eventList = new ListView(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        listFrame.addView(eventList);
        listFrame.addView(emptyText);
        eventList.setEmptyView(emptyText);
        addView(listFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private static BaseView page(Context context, AttributeSet attrs, String attribute) {
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if (attribute.equals(attrs.getAttributeName(n))) {
                try {
                    return (BaseView) Class.forName(attrs.getAttributeValue(n)).getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("CalendarView needs the " + attribute + " attribute");
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public int getMinYear() {
        return minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** The listener hears of the day already picked at once. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
        listener.onDateSelected(selected);
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    /** Marks these days. */
    public void setSchemeDate(List<Calendar> dates) {
        schemes.clear();
        schemes.addAll(dates);
        invalidatePages();
    }

    /** Sunday and Saturday of the picked day's week. */
    public Calendar[] getFirstAndLastWeekDay() {
        List<Calendar> week = weekDays();
        return new Calendar[]{week.get(0), week.get(6)};
    }

    public void setEventListAdapter(Context context, q<?> adapter) {
        eventListAdapter = adapter;
        eventList.setAdapter(adapter);
    }

    public q<?> getEventListAdapter() {
        return eventListAdapter;
    }

    /** The text shown while the event list is empty; its size in pixels. */
    public void a(float textSize, int color, String text) {
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        emptyText.setTextColor(color);
        emptyText.setText(text);
    }

    /** Picks today, on the page of the view shown. */
    public void a() {
        select(day(java.util.Calendar.getInstance()));
    }

    Calendar getSelected() {
        return selected;
    }

    boolean hasScheme(Calendar day) {
        return schemes.contains(day);
    }

    /** Shows the page of viewType holding the picked day, moved into year, and tells the listener. */
    void show(int viewType, int year) {
        if (year != selected.getYear()) {
            java.util.Calendar c = calendar(selected);
            c.set(java.util.Calendar.YEAR, year);
            select(day(c));
        }
        for (int type = YEAR_VIEW; type <= WEEK_VIEW; type++) {
            pages[type].setVisibility(type == viewType ? VISIBLE : GONE);
        }
        if (viewListener != null) {
            viewListener.onViewChange(viewType);
        }
    }

    /** Turns the page shown by step years, months or weeks, within the calendar's years. */
    void turn(int step) {
        java.util.Calendar c = calendar(selected);
        if (pages[YEAR_VIEW].getVisibility() == VISIBLE) {
            c.add(java.util.Calendar.YEAR, step);
        } else if (pages[MONTH_VIEW].getVisibility() == VISIBLE) {
            c.add(java.util.Calendar.MONTH, step);
        } else {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        int year = c.get(java.util.Calendar.YEAR);
        if (year >= minYear && year <= maxYear) {
            select(day(c));
        }
    }

    void select(Calendar day) {
        boolean newYear = day.getYear() != selected.getYear();
        selected = day;
        invalidatePages();
        if (newYear && yearListener != null) {
            yearListener.onYearChange(day.getYear());
        }
        if (dateListener != null) {
            dateListener.onDateSelected(day);
        }
    }

    /** The six weeks from the Sunday on or before the first of the picked day's month. */
    List<Calendar> monthDays() {
        java.util.Calendar c = calendar(selected);
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int n = 0; n < 42; n++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Calendar day = day(c);
            day.setCurrentMonth(day.getMonth() == selected.getMonth());
            days.add(day);
        }
        return days;
    }

    /** Sunday to Saturday of the picked day's week. */
    List<Calendar> weekDays() {
        java.util.Calendar c = calendar(selected);
        c.add(java.util.Calendar.DAY_OF_MONTH, -selected.getWeek());
        List<Calendar> days = new ArrayList<>();
        for (int n = 0; n < 7; n++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Calendar day = day(c);
            day.setCurrentMonth(true);
            days.add(day);
        }
        return days;
    }

    private void invalidatePages() {
        for (int type = YEAR_VIEW; type <= WEEK_VIEW; type++) {
            pages[type].invalidate();
        }
    }

    private static Calendar day(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    private static java.util.Calendar calendar(Calendar day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return c;
    }

    /** The twelve months of the picked day's year; a tap opens one in the month view. */
    private static class YearView extends BaseView {
        private final String[] names = new DateFormatSymbols().getShortMonths();

        YearView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth() / 3;
            int height = getHeight() / 4;
            for (int m = 0; m < 12; m++) {
                int cx = m % 3 * width + width / 2;
                int y = m / 3 * height;
                boolean picked = m + 1 == owner.getSelected().getMonth();
                if (picked) {
                    canvas.drawCircle(cx, y + height / 2f, Math.min(width, height) * 2 / 5f, j);
                }
                canvas.drawText(names[m], cx, y + baseline(height), picked ? i : b);
            }
        }

        @Override
        void onTap(float x, float y) {
            int month = Math.min(3, (int) (y / Math.max(1, getHeight() / 4))) * 3 + Math.min(2, (int) (x / Math.max(1, getWidth() / 3)));
            Calendar day = new Calendar();
            day.setYear(owner.getSelected().getYear());
            day.setMonth(month + 1);
            day.setDay(1);
            owner.select(day);
            owner.show(MONTH_VIEW, day.getYear());
        }
    }
}
