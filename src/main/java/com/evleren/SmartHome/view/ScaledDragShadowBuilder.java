/*
 * Supplies a drag shadow of the view at a fixed scale, sized and drawn so the two agree.
 */
package com.evleren.SmartHome.view;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * A drag shadow of the view, drawn at the given scale and held at its centre.
 */
public class ScaledDragShadowBuilder extends View.DragShadowBuilder {
    private final float scale;

    public ScaledDragShadowBuilder(View view, float scale) {
        super(view);
        this.scale = scale;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        // Sides are truncated and kept at one pixel or more: a 2 px wide view at scale 0.4 gives
        // 0.8, truncated to 0, so 1.
        int width = Math.max(1, (int) (view.getWidth() * scale));
        int height = Math.max(1, (int) (view.getHeight() * scale));
        outShadowSize.set(width, height);
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scaling the canvas first lets the view draw at its own size and still fit the scaled
        // shadow.
        canvas.scale(scale, scale);
        getView().draw(canvas);
    }
}
