// Stand-in for the calendar view library's MonthView (com.ll.calendarview): a month page of six
// weeks, whose cells the app's subclass draws. Member names are the ones the app uses, as their real
// names are not known.
package com.ll.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {
    /** Cell height. */
    protected int q;
    /** Cell width. */
    protected int r;
    /** Baseline of the day text within a cell. */
    protected float s_2;

    public MonthView(Context context) {
        super(context);
    }

    /** Called before the cells are drawn, once their size is known. */
    protected abstract void a();

    /** Draws the selected day's background. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's text. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Draws the mark of a day with a scheme. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    /** Called as each cell starts. */
    protected abstract void a(int x, int y);

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner == null) {
            return;
        }
        r = getWidth() / 7;
        q = getHeight() / 6;
        s_2 = baseline(q);
        a();
        List<Calendar> days = owner.monthDays();
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            int x = n % 7 * r;
            int y = n / 7 * q;
            boolean hasScheme = owner.hasScheme(day);
            boolean selected = day.equals(owner.getSelected());
            a(x, y);
            if (selected) {
                a(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                a(canvas, day, x, y);
            }
            a(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    void onTap(float x, float y) {
        int cell = (int) (y / Math.max(1, q)) * 7 + (int) (x / Math.max(1, r));
        List<Calendar> days = owner.monthDays();
        if (cell >= 0 && cell < days.size()) {
            owner.select(days.get(cell));
        }
    }
}
