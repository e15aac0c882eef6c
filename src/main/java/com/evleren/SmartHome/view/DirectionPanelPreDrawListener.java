/*
 * Runs once, just before the panel's next draw, and derives the panel's drawing geometry from its
 * measured size. It sets the centre and a radius of half the shorter side, and caps arrowSize at
 * half that radius. It then builds four rectangles, one per direction, each lying between half the
 * radius and the full radius from the centre. The listener removes itself on its first call, so
 * later size changes do not recompute these values.
 */
package com.evleren.SmartHome.view;

import android.graphics.RectF;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * DirectionControlPanel的OnPreDrawListener
 */
class DirectionPanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DirectionControlPanel panel;

    DirectionPanelPreDrawListener(DirectionControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onPreDraw() {
        // Removal comes first so that this setup runs for one frame only.
        panel.getViewTreeObserver().removeOnPreDrawListener(this);

        Log.d("DirectionControlPanel", panel.getWidth() + "/" + panel.getHeight());

        panel.centerX = panel.getWidth() / 2.0f;
        panel.centerY = panel.getHeight() / 2.0f;

        panel.radius = Math.min(panel.getWidth(), panel.getHeight()) / 2.0f;
        // For example, a 200x100 panel gives a radius of 50, so an arrowSize of 40 is reduced to
        // 25.
        if (panel.arrowSize > panel.radius / 2) {
            panel.arrowSize = panel.radius / 2;
        }

        // For 200x100, centre (100,50) and radius 50 give a left rectangle of x 50 to 75 and y
        // 37.5 to 62.5; the other three rectangles mirror it.
        panel.leftRect = new RectF(panel.centerX - panel.radius, panel.centerY - panel.radius / 4.0f,
                panel.centerX - panel.radius / 2, panel.centerY + panel.radius / 4.0f);

        panel.rightRect = new RectF(panel.centerX + panel.radius / 2, panel.centerY - panel.radius / 4.0f,
                panel.centerX + panel.radius, panel.centerY + panel.radius / 4.0f);

        panel.topRect = new RectF(panel.centerX - panel.radius / 4.0f, panel.centerY - panel.radius,
                panel.centerX + panel.radius / 4.0f, panel.centerY - panel.radius / 2);

        panel.bottomRect = new RectF(panel.centerX - panel.radius / 4.0f, panel.centerY + panel.radius / 2,
                panel.centerX + panel.radius / 4.0f, panel.centerY + panel.radius);

        // Returning true lets the current draw pass go ahead with the new values.
        return true;
    }
}
