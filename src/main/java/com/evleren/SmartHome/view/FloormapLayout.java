package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the device and area buttons of the floor map over the plan; each button is placed by its
 * own x and y. With touch disabled (heat-map mode) the buttons get no touches.
 */
public class FloormapLayout extends FrameLayout {
    private boolean touchEnabled = true;
    private boolean linesVisible = false;

    public FloormapLayout(Context context) {
        super(context);
    }

    public FloormapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A button added without layout params keeps its own size; its x and y place it.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled every touch is taken here, so no button sees it.
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps the rest of the gesture coming to this layout.
        return !touchEnabled || super.onTouchEvent(ev);
    }

    /**
     * Removes every button view.
     */
    public void clearAll() {
        removeAllViews();
    }

    public void setLinesVisible(boolean visible) {
        linesVisible = visible;
        invalidate();
    }

    public void clearLines() {
        invalidate();
    }

    /**
     * Removes the buttons and lays the layout out again; the caller adds back those of the plan shown.
     */
    public void refresh() {
        removeAllViews();
        // Layout is requested because the children changed; each button is placed by its own x and
        // y.
        requestLayout();
        invalidate();
    }
}
