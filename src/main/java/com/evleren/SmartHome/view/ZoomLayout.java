/*
 * RelativeLayout that scrolls its content while one finger drags and scales every child during a
 * two-finger pinch. Touches are handled only when their raw position falls inside the layout's
 * on-screen bounds, which are recorded at the first touch. A pinch sets each child's scale and
 * places it at its entry in originalPositions times the new scale. That list is indexed like the
 * children and must hold one point per child before any pinch. invalidate also posts a
 * ScaleUpdateRunnable.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * 可以缩放和拖动子视图的布局
 */
public class ZoomLayout extends RelativeLayout {

    private int width;

    /**
     * Set to 1 by a first finger going down and to 2 by a second finger. It stays at 2 until the
     * next first-finger down, so drags are ignored after a pinch.
     */
    private int touchMode;

    private int offsetX, offsetY;

    private Point lastTouch; // 触摸操作位置

    private float startDistance; // 两指操作的初始距离

    private float scale = 1; // 当前缩放大小

    private float startScale = 1; // 两指操作开始时的缩放大小

    private PointF midPoint;

    private int screenLeft;
    private int screenTop;
    private int screenRight;
    private int screenBottom;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 投递缩放更新任务
     */
    private void requestScaleUpdate() {
        // post queues the runnable on the view's message queue, so each invalidate adds one more
        // run later.
        this.post(new ScaleUpdateRunnable(this));
    }

    @Override
    public void invalidate() {
        requestScaleUpdate();
        super.invalidate();
    }

    /**
     * Nothing in this file fills this list; get(i) throws IndexOutOfBoundsException while it has
     * fewer entries than there are children.
     */
    ArrayList<PointF> originalPositions = new ArrayList<>();

    private void applyScale(float scale) {
        int panelCount = getChildCount();
        // Rounds the ratio to one decimal by formatting and parsing with the same default locale;
        // for example, 1.46 becomes "1.5" and then 1.5.
        String strF = formatNumber(scale, 1);

        try {
            scale = NumberFormat.getNumberInstance().parse(strF).floatValue();
        } catch (ParseException e) {
            return;
        }
        if (scale == this.scale) {
            return;
        }
        // Only a fifth of the step is applied, on top of the scale at the start of the pinch; for
        // example, a ratio of 1.5 on a scale of 1 gives 1.1.
        scale = startScale + (scale - 1) / 5;
        // Steps that would make the scale zero or negative are dropped. For example, a start scale
        // of 0.1 with a ratio of 0.2 gives -0.06.
        if (scale <= 0) {
            return;
        }
        log("scaleY=" + scale);
        for (int i = 0; i < panelCount; i++) {
            View child = getChildAt(i);
            PointF originPoint = originalPositions.get(i);
            float orgX = originPoint.x;
            float orgY = originPoint.y;

            child.setScaleX(scale);
            child.setScaleY(scale);
            // Positions scale from the layout's origin; for example, a child at (100,40) moves to
            // (120,48) at a scale of 1.2.
            child.setX(orgX * scale);
            child.setY(orgY * scale);
        }
        this.scale = scale;
    }

    // 保留 stayNumber 位小数
    public static String formatNumber(float value, int stayNumber) {
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        nFormat.setMaximumFractionDigits(stayNumber);
        String str = nFormat.format(value);

        return str;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();

        // The bounds are captured once, while the cached width is still 0, and are not refreshed
        // if the layout later moves or resizes.
        if (width == 0) {
            this.width = getWidth();
            int[] leftTop = new int[2];
            this.getLocationOnScreen(leftTop);
            screenLeft = leftTop[0];
            screenTop = leftTop[1];
            screenRight = screenLeft + this.width;
            screenBottom = screenTop + this.getHeight();
        }

        // Raw screen coordinates are compared against screen bounds here.
        if (eventY > screenTop && eventY < screenBottom && eventX > screenLeft && eventX < screenRight) {
            handleTouch(event);
        }

        return super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        int eventAction = event.getAction();
        // Masking strips the pointer index, so a second finger is seen as ACTION_POINTER_DOWN
        // whatever its index.
        eventAction &= MotionEvent.ACTION_MASK;

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                // The down position is stored with the current offset added. A move then scrolls
                // to the old offset plus the distance from the down point back to the finger. From
                // offset 0, down at x 100 and a move to x 130 give scrollTo(-30), which shows the
                // content shifted 30 px to the right.
                lastTouch = new Point(this.offsetX + (int) event.getX(),
                        this.offsetY + (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    int deltaX = lastTouch.x - (int) event.getX();
                    int deltaY = lastTouch.y - (int) event.getY();

                    log("dx=" + deltaX);
                    log("dy=" + deltaY);

                    if (deltaX != 0 || deltaY != 0) {
                        scrollTo(deltaX, deltaY);
                    }
                } else if (startDistance != 0 && event.getPointerCount() == 2) {
                    float newDistance = spacing(event);
                    float scale = newDistance / startDistance;
                    applyScale(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                touchMode = 2;
                if (event.getPointerCount() == 2) {
                    startDistance = spacing(event);
                    // Keeping the scale at the start of the pinch makes each new pinch build on
                    // the last one.
                    startScale = this.scale;
                    log("startDistance=" + startDistance);
                    // No midpoint is computed when the fingers start within 10 px of each other.
                    if (startDistance > 10f) {
                        midPoint = computeMidPoint(event);
                    }
                }
                break;
        }

    }

    // 记录偏移并滚动
    @Override
    public void scrollTo(int x, int y) {
        // Storing the offset lets the next drag continue from the current scroll position instead
        // of jumping back.
        offsetX = x;
        offsetY = y;
        super.scrollTo(x, y);
    }

    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must have at least two pointers; the callers check
        // for exactly two.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 计算两点间距的一半
    private PointF computeMidPoint(MotionEvent event) {
        // Returns half the vector from pointer 0 to pointer 1, not an on-screen point; for
        // example, fingers at (100,100) and (200,300) give (50,100).
        float midX = (event.getX(1) - event.getX(0)) / 2;
        float midY = (event.getY(1) - event.getY(0)) / 2;
        return new PointF(midX, midY);
    }

    private void log(String msg) {
        Log.i("showPrintMsg", msg);
    }

}
