// Stand-in for the calendar view library's WeekView (com.ll.calendarview): a page of one week, whose
// cells the app's subclass draws. Member names are the ones the app uses, as their real names are
// not known.
package com.ll.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class WeekView extends BaseView {
    /** Cell height. */
    protected int n;
    /** Cell width. */
    protected int o;
    /** Baseline of the day text. */
    protected float p;

    public WeekView(Context context) {
        super(context);
    }

    /** Called before the cells are drawn, once their size is known. */
    protected abstract void a();

    /** Draws the selected day's background. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Draws a day's text. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    /** Draws the mark of a day with a scheme. */
    protected abstract void a(Canvas canvas, Calendar calendar, int x);

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner == null) {
            return;
        }
        o = getWidth() / 7;
        n = getHeight();
        p = baseline(n);
        a();
        List<Calendar> days = owner.weekDays();
        for (int d = 0; d < days.size(); d++) {
            Calendar day = days.get(d);
            boolean hasScheme = owner.hasScheme(day);
            boolean selected = day.equals(owner.getSelected());
            if (selected) {
                a(canvas, day, d * o, hasScheme);
            }
            if (hasScheme) {
                a(canvas, day, d * o);
            }
            a(canvas, day, d * o, hasScheme, selected);
        }
    }

    @Override
    void onTap(float x, float y) {
        owner.select(owner.weekDays().get(Math.min(6, (int) (x / Math.max(1, o)))));
    }
}
