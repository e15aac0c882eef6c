// Stand-in for the calendar view library (com.ll.calendarview): what its month, week and year pages
// share. The paints keep the names the app's month and week views use, as their real names are not
// known. A tap picks what lies under it; a horizontal swipe turns the page.
package com.ll.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseView extends View {
    /** Day text of the month shown. */
    protected final Paint b = textPaint(Color.rgb(51, 51, 51));
    /** Day text of the days before and after the month shown. */
    protected final Paint c = textPaint(Color.rgb(187, 187, 187));
    /** Marks of the days with a scheme. */
    protected final Paint f = textPaint(Color.rgb(255, 152, 0));
    /** Today's text. */
    protected final Paint h = textPaint(Color.rgb(255, 152, 0));
    /** The selected day's text. */
    protected final Paint i = textPaint(Color.WHITE);
    /** Background of the selected day. */
    protected final Paint j = textPaint(Color.rgb(255, 152, 0));
    /** Background of the selected day when it is today. */
    protected final Paint k = textPaint(Color.rgb(230, 81, 0));
    CalendarView owner;
    private float downX;

    public BaseView(Context context) {
        super(context);
    }

    private Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getContext().getResources().getDisplayMetrics().density);
        return paint;
    }

    /** The baseline that centres the day text in a cell of the given height. */
    float baseline(int cellHeight) {
        return cellHeight / 2f - (b.ascent() + b.descent()) / 2;
    }

    abstract void onTap(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && owner != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5f) {
                owner.turn(dx < 0 ? 1 : -1);
            } else {
                onTap(event.getX(), event.getY());
            }
        }
        return true;
    }
}
