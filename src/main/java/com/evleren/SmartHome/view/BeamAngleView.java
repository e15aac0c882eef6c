/*
 * Draws a triangle from the top centre to the bottom edge whose apex angle is realAngle. A press
 * stores the starting x and angle, each move derives a new angle from the distance dragged since
 * the press, and release or cancel ends the gesture. The three listeners hear these steps in that
 * order. With touch turned off, the view still takes every event but changes nothing.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a light's beam as a cone opening downwards. Dragging sideways widens or narrows it
 * between minAngle and maxAngle degrees.
 */
public class BeamAngleView extends View {

    public interface OnValueChangeListener {
        void onValueChange(int realAngle);
    }

    public interface OnActionDownListener {
        void onActionDown();
    }

    public interface OnActionUpListener {
        void onActionUp();
    }

    public static final int minAngle = 0;
    public static final int maxAngle = 90;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int realAngle;
    private boolean touchable = true;
    private float downX;
    private int downAngle;
    private OnActionDownListener onActionDownListener;
    private OnValueChangeListener onValueChangeListener;
    private OnActionUpListener onActionUpListener;

    public BeamAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8C1A);
    }

    public void setRealAngle(int angle) {
        // Clamps to the range, so 120 is stored as 90; this setter never calls the value listener,
        // only a drag does.
        realAngle = Math.max(minAngle, Math.min(maxAngle, angle));
        invalidate();
    }

    public int getRealAngle() {
        return realAngle;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnActionDownListener(OnActionDownListener listener) {
        this.onActionDownListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public void setOnActionUpListener(OnActionUpListener listener) {
        this.onActionUpListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float height = getHeight();
        // Half the base is the height times the tangent of half the angle: at 90 degrees and
        // height 100, tan 45° gives 100, so the base is 200 wide; at 0 degrees the triangle
        // shrinks to a line.
        float halfWidth = (float) (height * Math.tan(Math.toRadians(realAngle / 2.0)));
        path.reset();
        path.moveTo(cx, 0);
        path.lineTo(cx - halfWidth, height);
        path.lineTo(cx + halfWidth, height);
        path.close();
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Returning true still takes the gesture, so while locked, touches here do not reach
            // the views behind.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downAngle = realAngle;
                if (onActionDownListener != null) {
                    onActionDownListener.onActionDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag across the whole width spans the whole range.
                int angle = downAngle + (int) ((event.getX() - downX) * (maxAngle - minAngle) / Math.max(1, getWidth()));
                angle = Math.max(minAngle, Math.min(maxAngle, angle));
                // Listeners hear only real changes, so moves smaller than one degree stay silent.
                if (angle != realAngle) {
                    setRealAngle(angle);
                    if (onValueChangeListener != null) {
                        onValueChangeListener.onValueChange(angle);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onActionUpListener != null) {
                    onActionUpListener.onActionUp();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
