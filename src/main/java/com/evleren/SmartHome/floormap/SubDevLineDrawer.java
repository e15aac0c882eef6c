/*
 * Draws one straight segment from a shared origin to each given point into the path the floor plan
 * image passes in, then paints the path once.
 */
package com.evleren.SmartHome.floormap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.evleren.SmartHome.view.FloorplanImage;

import java.util.Iterator;
import java.util.List;

final class SubDevLineDrawer implements FloorplanImage.DrawingListener{
    final List points;
    final PointF origin;

    SubDevLineDrawer(List points, PointF origin) {
        this.points = points;
        this.origin = origin;
    }

    @Override
    public void draw(Path path, Paint paint, Canvas canvas) {
        for(Iterator iterator = points.iterator(); iterator.hasNext();) {
            PointF point = (PointF)iterator.next();
            // Calling moveTo before every lineTo starts each segment at the origin rather than
            // chaining it from the previous point; with no points, an empty path is drawn.
            path.moveTo(origin.x, origin.y);
            path.lineTo(point.x, point.y);
        }

        canvas.drawPath(path, paint);
    }
}
