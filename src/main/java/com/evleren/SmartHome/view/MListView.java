package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows, for use inside a scrolling page, or as tall as fixedHeight when
 * that is set.
 */
public class MListView extends ListView {
    public int fixedHeight = 0;

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Either exactly fixedHeight, or up to the largest spec size so every row is measured and
        // the page scrolls instead.
        super.onMeasure(widthMeasureSpec, fixedHeight > 0 ? MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
