/*
 * Turns a stream of scroll changes into start and end events: the first change after rest fires
 * onScrollStart, and each change posts again one delayed check that fires onScrollEnd only once
 * the changes stop.
 */
package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells when scrolling starts and when it has stopped, which is 100 ms after
 * the last movement.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private ScrollListener scrollListener;
    private boolean scrolling;
    private final Runnable scrollEndCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (scrollListener != null) {
                scrollListener.onScrollEnd();
            }
        }
    };

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEndScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrolling) {
            scrolling = true;
            if (scrollListener != null) {
                scrollListener.onScrollStart();
            }
        }
        // Removing before posting keeps a single check pending; each movement pushes the end back,
        // so a fling whose frames come every 16 ms ends 100 ms after its last frame.
        removeCallbacks(scrollEndCheck);
        postDelayed(scrollEndCheck, 100);
    }
}
