// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF content, float min, float max, boolean horizontal, boolean labelsFirst, float density) {
        super.draw(canvas, paint, content, min, max, horizontal, labelsFirst, density);
        if (drawZeroLine && min < 0 && max > 0) {
            float y = content.bottom - (0 - min) / (max - min) * content.height();
            paint.setPathEffect(null);
            // Uses the grid colour here, while the library draws the zero line in the axis's own
            // zero-line colour, which is grey by default.
            paint.setColor(gridColor);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }
}
