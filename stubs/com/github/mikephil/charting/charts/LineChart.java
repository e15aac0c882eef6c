// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): a View that draws
// its LineData's data sets as lines on a Canvas, with grid, axis labels and border.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * MPAndroidChart's LineChart is a ViewGroup under BarLineChartBase; this stub is a plain View that
 * lays out and draws everything itself in onDraw.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    /** This stand-in highlights no values, by drag or by tap. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Call after the data or the axes changed. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /**
     * The legend and description objects are never drawn here, unlike in the library. Every data
     * set is scaled by the left axis's range, even where the library would use the right axis.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getDataSetCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float room = 36 * density;
        float edge = 10 * density;
        float xMin = xAxis.resolveMinimum(data.getXMin());
        float xMax = Math.max(xAxis.resolveMaximum(data.getXMax()), xMin + 1);
        float yMin = axisLeft.resolveMinimum(data.getYMin());
        float yMax = Math.max(axisLeft.resolveMaximum(data.getYMax()), yMin + 1);
        // the side margins hold the widest y label, and half the widest x label centred on an end
        float xHalf = Math.max(edge, xAxis.labelRoom(paint, xMin, xMax, density) / 2);
        float left = Math.max(xHalf, axisLeft.labelRoom(paint, yMin, yMax, density));
        float right = Math.max(xHalf, axisRight.labelRoom(paint, axisRight.resolveMinimum(yMin), axisRight.resolveMaximum(yMax), density));
        RectF content = viewPortHandler.getContentRect();
        content.set(left, xAxis.isEnabled() && xTop ? room / 2 + edge : edge,
                getWidth() - right, getHeight() - (xAxis.isEnabled() && !xTop ? room / 2 + edge : edge));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        xAxis.draw(canvas, paint, content, xMin, xMax, true, xTop, density);
        axisLeft.draw(canvas, paint, content, yMin, yMax, false, true, density);
        axisRight.draw(canvas, paint, content, axisRight.resolveMinimum(yMin), axisRight.resolveMaximum(yMax), false, false, density);
        canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            data.getDataSetByIndex(i).draw(canvas, paint, viewPortHandler, xMin, xMax, yMin, yMax, i, density);
        }
        canvas.restore();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setPathEffect(null);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
    }
}
