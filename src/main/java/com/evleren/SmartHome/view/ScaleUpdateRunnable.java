package com.evleren.SmartHome.view;

import android.graphics.PointF;
import android.view.View;

/**
 * Records each child's unscaled position, from which the next zoom step places it.
 */
class ScaleUpdateRunnable implements Runnable {
    final ZoomLayout layout;

    ScaleUpdateRunnable(ZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.originalPositions.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Position over scale gives the unscaled place, e.g. x 300 at scale 1.5 is 200. List
            // index matches child index.
            layout.originalPositions.add(new PointF(child.getX() / child.getScaleX(), child.getY() / child.getScaleY()));
        }
    }
}
