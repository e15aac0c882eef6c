// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components): an axis's range,
// labels and grid lines, and their drawing.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDash;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean granularityEnabled;
    private float granularity = 1f;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** With force the labels are spread evenly; without, their step is rounded to the granularity. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, count);
        this.forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The axis's own minimum where one is set, else the data's. */
    public float resolveMinimum(float dataMin) {
        return Float.isNaN(axisMinimum) ? dataMin : axisMinimum;
    }

    public float resolveMaximum(float dataMax) {
        return Float.isNaN(axisMaximum) ? dataMax : axisMaximum;
    }

    /**
     * Draws the grid lines, labels and axis line over content for values min to max; a horizontal
     * axis runs along x, a vertical one along y. labelsFirst puts them above or left of the content.
     */
    public void draw(Canvas canvas, Paint paint, RectF content, float min, float max, boolean horizontal, boolean labelsFirst, float density) {
        if (!enabled || max <= min) {
            return;
        }
        float step = (max - min) / (labelCount - 1);
        if (granularityEnabled && !forceLabels) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        float size = textSize * density;
        for (float value = min; value <= max + step / 1000; value += step) {
            float pos = horizontal ? content.left + (value - min) / (max - min) * content.width()
                    : content.bottom - (value - min) / (max - min) * content.height();
            if (drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gridLineWidth * density);
                paint.setPathEffect(gridDash);
                paint.setColor(gridColor);
                if (horizontal) {
                    canvas.drawLine(pos, content.top, pos, content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, pos, content.right, pos, paint);
                }
            }
            String text = valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                    : (value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value));
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setColor(textColor);
            paint.setTextSize(size);
            if (horizontal) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, pos, labelsFirst ? content.top - size / 2 : content.bottom + size * 1.2f, paint);
            } else {
                paint.setTextAlign(labelsFirst ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(text, labelsFirst ? content.left - size / 2 : content.right + size / 2, pos + size / 3, paint);
            }
        }
        if (drawAxisLine) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setPathEffect(null);
            paint.setColor(Color.GRAY);
            if (horizontal) {
                float y = labelsFirst ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, paint);
            } else {
                float x = labelsFirst ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
    }
}
