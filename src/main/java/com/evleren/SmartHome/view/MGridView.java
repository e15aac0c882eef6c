package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that does not scroll by itself: it takes fixedHeight when that is set, otherwise the
 * height of all its rows, so that the page around it scrolls.
 */
public class MGridView extends GridView {
    public int fixedHeight = 0;

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        } else {
            // MAX_VALUE >> 2 is the largest size a measure spec holds, as its top two bits carry
            // the mode; AT_MOST with it lets the grid take the height of all rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
