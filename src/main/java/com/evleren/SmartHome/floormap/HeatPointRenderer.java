/*
 * Draws each heat map point's value as a black integer label centered on the point, with its text
 * size taken from a dimension resource.
 */
package com.evleren.SmartHome.floormap;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evleren.SmartHome.release.R;

final class HeatPointRenderer implements ca.hss.heatmaplib.HeatMap.MarkerCallback {
    final Activity activity;

    HeatPointRenderer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void drawMarker(Canvas canvas, float x, float y, double value) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(this.activity.getResources().getDimension(R.dimen.x38));
        RectF rectf = new RectF();
        // The square spans x55 on each side of the point; only its vertical center, which equals
        // y, is used.
        rectf.set((x - this.activity.getResources().getDimension(R.dimen.x55)), (y - this.activity.getResources().getDimension(R.dimen.x55)), (this.activity.getResources().getDimension(R.dimen.x55) + x), (this.activity.getResources().getDimension(R.dimen.x55) + y));
        // With top -30 and bottom 8, the offset is (30+8)/2-8 = 11, so the baseline sits 11 px
        // below the point. The value is truncated, so 7.9 prints as 7.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Baseline that centers the value text vertically on the point
        canvas.drawText(String.valueOf((int) value), x, (rectf.centerY() + ((-fontMetrics.top + fontMetrics.bottom) / 2.0f - fontMetrics.bottom)), paint);
    }
}
