/*
 * Each onDraw paints a full grey circle, then, only when total is positive, an orange arc over it.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring showing value out of total: the share is drawn in orange over a grey ring.
 */
public class ArcRatioView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int value;
    private int total;

    public ArcRatioView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Nothing here asks for a redraw, so the ring shows the new numbers only at the next draw.
     */
    public void setProgress(int value, int total) {
        this.value = value;
        this.total = total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by it so the centred
        // stroke stays inside the view; a 200-pixel view gets a 20-pixel stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.GRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        if (total > 0) {
            paint.setColor(0xFFFF8C1A);
            // Starting at -90 puts the arc's start at the top; 3 of 4 sweeps 270 degrees.
            canvas.drawArc(bounds, -90, 360f * value / total, false, paint);
        }
    }
}
