package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that keeps all touches for itself, so that its children act as one block with it.
 */
public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True for every event, so children never receive touches; this layout's own touch
        // handling and click listener get them.
        return true;
    }
}
