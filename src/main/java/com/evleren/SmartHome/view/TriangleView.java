/*
 * Draws an isosceles triangle that fills the view bounds, with its apex at the middle of the edge
 * chosen by orientation. The three points are recomputed from the current size on every draw. The
 * triangle is outlined with a 1 px stroke in the attribute colour, or filled once setShader
 * supplies a shader.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.res.StyleableAttrs;

public class TriangleView extends View {

    // 朝向0-3  0向上 1:向下 2:向左 3:向右
    private int orientation;
    private int color; //三角形的颜色
    private Paint paint;
    private Path path;
    private PointF point1 = new PointF();
    private PointF point2 = new PointF();
    private PointF point3 = new PointF();
    private float viewWidth, viewHeight;

    /**
     * This constructor and the three-argument one leave orientation at 0 and color at 0. A colour
     * of 0 is fully transparent, so the outline does not show until a shader is set.
     */
    public TriangleView(Context context) {
        super(context);
        initPaint();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                StyleableAttrs.TriangleView);

        // Index 1 holds the orientation and index 0 the colour, which defaults to gray.
        orientation = styledAttrs.getInt(1, 0);
        color = styledAttrs.getColor(0, Color.GRAY);

        styledAttrs.recycle();

        initPaint();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = (float) (this.getWidth());
        viewHeight = (float) (this.getHeight());
        Log.d("ConeView", "width=" + viewWidth + ",height=" + viewHeight);
        // For a 40x20 view pointing up, the points are (0,20), (20,0) and (40,20). An orientation
        // outside 0 to 3 keeps the previous points, which start at the origin.
        if (orientation == 0) { //向上
            point1.set(0, viewHeight);
            point2.set(viewWidth / 2, 0);
            point3.set(viewWidth, viewHeight);
        } else if (orientation == 1) { //向下
            point1.set(0, 0);
            point2.set(viewWidth / 2, viewHeight);
            point3.set(viewWidth, 0);
        } else if (orientation == 2) { //向左
            point1.set(viewWidth, 0);
            point2.set(0, viewHeight / 2);
            point3.set(viewWidth, viewHeight);
        } else if (orientation == 3) { //向右,左上角点为坐标系原点
            point1.set(0, 0);
            point2.set(viewWidth, viewHeight / 2);
            point3.set(0, viewHeight);
        }
        Log.d("ConeView", "pointF1=" + point1.x + "," + point1.y + ",pointF2=" + point2.x + "," + point2.y + ",pointF3=" + point3.x + "," + point3.y);
        // The path object is reused between draws, so it must be cleared first.
        path.reset();
        path.moveTo(point1.x, point1.y);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point3.x, point3.y);
        path.lineTo(point1.x, point1.y);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    /**
     * Switches the paint to fill for good; the shader then supplies the colour in place of the
     * solid colour.
     */
    public void setShader(Shader shader) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        invalidate();
    }
}
