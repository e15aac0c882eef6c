// Stand-in for HeatMapLib's HeatMap (ca.hss.heatmaplib): a View that draws its data points as
// coloured spots, the colour taken from the colour stops by the point's value between minimum and
// maximum, then hands each point to the marker callback.
package ca.hss.heatmaplib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HeatMap extends View {
    /** A point at x and y, fractions (0 to 1) of the view's width and height. */
    public static class DataPoint {
        public final float x;
        public final float y;
        public final double value;

        public DataPoint(float x, float y, double value) {
            this.x = x;
            this.y = y;
            this.value = value;
        }
    }

    /** Draws over each point after the spots, at its position in pixels. */
    public interface MarkerCallback {
        void drawMarker(Canvas canvas, float x, float y, double value);
    }

    private final List<DataPoint> data = new ArrayList<>();
    private final TreeMap<Float, Integer> colorStops = new TreeMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double minimum;
    private double maximum = 1;
    private double radius = 200;
    private MarkerCallback markerCallback;

    public HeatMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorStops.put(0f, Color.BLUE);
        colorStops.put(1f, Color.RED);
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    /** In pixels. */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    /** Colours by position, 0 for the minimum to 1 for the maximum. */
    public void setColorStops(Map<Float, Integer> stops) {
        colorStops.clear();
        colorStops.putAll(stops);
    }

    public void setMarkerCallback(MarkerCallback callback) {
        this.markerCallback = callback;
    }

    /** Points may be added from any thread; forceRefresh then shows them. */
    public void addData(DataPoint point) {
        synchronized (data) {
            data.add(point);
        }
    }

    public void clearData() {
        synchronized (data) {
            data.clear();
        }
    }

    public void forceRefresh() {
        postInvalidate();
    }

    private int colorAt(float position) {
        Map.Entry<Float, Integer> below = colorStops.floorEntry(position);
        Map.Entry<Float, Integer> above = colorStops.ceilingEntry(position);
        if (below == null || above == null || below.getKey().equals(above.getKey())) {
            return (below != null ? below : above).getValue();
        }
        float f = (position - below.getKey()) / (above.getKey() - below.getKey());
        int a = below.getValue();
        int b = above.getValue();
        return Color.argb(255, (int) (Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * f), (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<DataPoint> points;
        synchronized (data) {
            points = new ArrayList<>(data);
        }
        if (colorStops.isEmpty() || radius <= 0) {
            return;
        }
        double range = maximum > minimum ? maximum - minimum : 1;
        for (DataPoint p : points) {
            float position = (float) Math.max(0, Math.min(1, (p.value - minimum) / range));
            int color = colorAt(position);
            float cx = p.x * getWidth();
            float cy = p.y * getHeight();
            paint.setShader(new RadialGradient(cx, cy, (float) radius, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, (float) radius, paint);
        }
        paint.setShader(null);
        if (markerCallback != null) {
            for (DataPoint p : points) {
                markerCallback.drawMarker(canvas, p.x * getWidth(), p.y * getHeight(), p.value);
            }
        }
    }
}
