// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): the area of
// the chart that its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
