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

    /** A step the labels keep to (a whole number of it); setting one turns it on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /**
     * With force the labels are spread evenly; without, their step is rounded up to one significant
     * digit and to a whole number of granularity steps.
     */
    public void setLabelCount(int count, boolean force) {
        // Counts under 2 are raised to 2 as in MPAndroidChart, but counts over 25 are not capped
        // as there.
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

    /** The step between the labels of values min to max. */
    private double step(float min, float max) {
        double step = (max - min) / (labelCount - 1.0);
        if (!forceLabels) {
            double unit = Math.pow(10, Math.floor(Math.log10(step)));
            step = Math.ceil(step / unit - 1e-6) * unit;
            if (granularityEnabled) {
                step = Math.max(1, Math.ceil(step / granularity - 1e-6)) * granularity;
            }
        }
        return step;
    }

    /** The label values from min to max, each min plus a whole number of steps. */
    private float[] labelValues(float min, float max) {
        double step = step(min, max);
        float[] values = new float[(int) Math.floor((max - min) / step + 1e-3) + 1];
        for (int i = 0; i < values.length; i++) {
            // Labels start at min itself; MPAndroidChart starts them at the first multiple of the
            // step at or above min, so 3 to 10 with step 2 gives 3, 5, 7, 9 here rather than 4, 6,
            // 8, 10.
            values[i] = (float) (min + i * step);
        }
        return values;
    }

    /** A label's text: the formatter's, else the value with as many decimals as the step needs. */
    private String label(float value, double step) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        int decimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6);
        return String.format("%." + decimals + "f", value);
    }

    /**
     * The room the labels of values min to max take across: the widest one and half the text size
     * on each side (px); none when the axis is off.
     */
    public float labelRoom(Paint paint, float min, float max, float density) {
        if (!enabled || max <= min) {
            return 0;
        }
        paint.setTextSize(textSize * density);
        float widest = 0;
        double step = step(min, max);
        for (float value : labelValues(min, max)) {
            widest = Math.max(widest, paint.measureText(label(value, step)));
        }
        return widest + textSize * density;
    }

    /**
     * Draws the grid lines, labels and axis line over content for values min to max; a horizontal
     * axis runs along x, a vertical one along y. labelsFirst puts them above or left of the content.
     */
    public void draw(Canvas canvas, Paint paint, RectF content, float min, float max, boolean horizontal, boolean labelsFirst, float density) {
        if (!enabled || max <= min) {
            return;
        }
        float size = textSize * density;
        double step = step(min, max);
        for (float value : labelValues(min, max)) {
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
            String text = label(value, step);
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
