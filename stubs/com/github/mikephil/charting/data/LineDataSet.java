// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): a line's points and
// its style, and the drawing of them.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    /**
     * The radius starts at 4 and the hole at 2 here, while the library starts them at 8 and 4.
     */
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private boolean drawFilled;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In dp, like the radii and text size below. */
    public void setLineWidth(float width) {
        // Stored as given, while the library clamps the width to 0 to 10 dp and converts it to
        // pixels when it is set.
        this.lineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleColorHole(int color) {
        this.circleHoleColor = color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        this.circleHoleRadius = radius;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Draws the set into the handler's content area, where x runs xMin to xMax and y yMin to yMax. */
    public void draw(Canvas canvas, Paint paint, ViewPortHandler handler, float xMin, float xMax, float yMin, float yMax, int index, float density) {
        RectF content = handler.getContentRect();
        if (values.isEmpty() || xMax <= xMin || yMax <= yMin) {
            return;
        }
        float[] px = new float[values.size()];
        float[] py = new float[values.size()];
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            px[i] = content.left + (values.get(i).getX() - xMin) / (xMax - xMin) * content.width();
            py[i] = content.bottom - (values.get(i).getY() - yMin) / (yMax - yMin) * content.height();
            if (i == 0) {
                path.moveTo(px[i], py[i]);
            } else {
                path.lineTo(px[i], py[i]);
            }
        }
        paint.setPathEffect(null);
        if (drawFilled) {
            Path fill = new Path(path);
            // This stub fills to the bottom of the content area, while the library's default fill
            // formatter stops at zero when the data cross it.
            fill.lineTo(px[px.length - 1], content.bottom);
            fill.lineTo(px[0], content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * density);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize * density);
        for (int i = 0; i < px.length; i++) {
            if (drawCircles) {
                paint.setColor(circleColor);
                canvas.drawCircle(px[i], py[i], circleRadius * density, paint);
                paint.setColor(circleHoleColor);
                canvas.drawCircle(px[i], py[i], Math.min(circleHoleRadius, circleRadius) * density, paint);
            }
            if (drawValues) {
                float value = values.get(i).getY();
                // Without a formatter this stub prints the raw float, while the library falls back
                // to a default formatter with a fixed number of decimals.
                String text = valueFormatter != null ? valueFormatter.getFormattedValue(value, values.get(i), index, handler) : String.valueOf(value);
                paint.setColor(valueTextColor);
                canvas.drawText(text, px[i], py[i] - (circleRadius + 2) * density, paint);
            }
        }
    }
}
