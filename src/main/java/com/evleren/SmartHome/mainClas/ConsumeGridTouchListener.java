/*
 * Installed on each CommonGridView's grid; returning true marks each event handled, so the grid's
 * own onTouchEvent never receives it.
 */
package com.evleren.SmartHome.mainClas;

import android.view.MotionEvent;
import android.view.View;

class ConsumeGridTouchListener implements View.OnTouchListener {
    final CommonGridView commonGridView;

    ConsumeGridTouchListener(CommonGridView commonGridView) {
        this.commonGridView = commonGridView;
    }

    // Swallows every touch event on the grid
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
