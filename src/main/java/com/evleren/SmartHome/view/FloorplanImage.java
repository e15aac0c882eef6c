package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evleren.SmartHome.release.R;

/**
 * The floor plan picture of the floor map screen. It reports where and how large the plan is
 * drawn, which the button positions are taken relative to, and draws the lines of the area
 * highlight over the plan through a drawing listener.
 */
public class FloorplanImage extends ImageView {
    private DrawingListener drawingListener;
    private final Path path = new Path();
    private final Paint paint = new Paint();

    public FloorplanImage(Context context) {
        this(context, null);
    }

    public FloorplanImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 px at density 3.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(getResources().getColor(R.color.green));
    }

    /**
     * Width and height of the plan as drawn on screen; {0, 0} without a plan.
     */
    public int[] getImgDisplaySize() {
        RectF rect = getImgRectF();
        // Rounded from the mapped rect, so the size matches what is on screen.
        return new int[]{Math.round(rect.width()), Math.round(rect.height())};
    }

    /**
     * Width and height of the plan picture itself, in its own pixels; {0, 0} without a plan.
     */
    public int[] getImgRealSize() {
        Drawable d = getDrawable();
        if (d == null) return new int[]{0, 0};
        return new int[]{d.getIntrinsicWidth(), d.getIntrinsicHeight()};
    }

    /**
     * The area the plan is drawn in, in this view's coordinates.
     */
    public RectF getImgRectF() {
        Drawable d = getDrawable();
        if (d == null) return new RectF();
        // The picture's own size is mapped through the image matrix, then moved by the padding,
        // since the matrix applies inside the padding.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    public void setDrawingListener(DrawingListener listener) {
        drawingListener = listener;
    }

    public void clearDrawing() {
        // Dropping the listener is what removes the lines; the redraw shows the bare plan.
        drawingListener = null;
        invalidate();
    }

    public void clearLines() {
        clearDrawing();
    }

    /**
     * Back to the bare plan: no lines over it.
     */
    public void reset() {
        clearDrawing();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The plan is drawn first so the lines lie over it.
        super.onDraw(canvas);
        if (drawingListener != null) {
            // The shared path is emptied before each draw so the previous frame's lines are not
            // drawn again.
            path.reset();
            drawingListener.draw(path, paint, canvas);
        }
    }

    public interface DrawingListener {
        void draw(Path path, Paint paint, Canvas canvas);
    }
}
