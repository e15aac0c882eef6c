// Stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel): a vertical wheel that
// shows its adapter's items around the current one, which sits in the middle; a drag scrolls
// through them and tells the scrolling listeners when it starts and ends.
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, where AbstractWheel is an abstract View drawn by its vertical and horizontal
 * subclasses, this stub is a concrete vertical LinearLayout that holds the adapter's item views as
 * children.
 */
public class AbstractWheel extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showItems();
        }
    };
    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    private float lastY;
    private boolean scrolling;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        adapter.registerDataSetObserver(observer);
        showItems();
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, adapter == null ? 0 : adapter.getItemsCount() - 1));
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Slots outside the items keep an invisible item view, so every row has the same height. */
    private void showItems() {
        View[] old = new View[getChildCount()];
        for (int s = 0; s < old.length; s++) {
            old[s] = getChildAt(s);
        }
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        for (int s = 0; s < VISIBLE_ITEMS; s++) {
            int index = currentItem - VISIBLE_ITEMS / 2 + s;
            boolean inside = index >= 0 && index < adapter.getItemsCount();
            View view = adapter.getItem(inside ? index : 0, s < old.length ? old[s] : null, this);
            view.setVisibility(inside ? VISIBLE : INVISIBLE);
            addView(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        float itemHeight = Math.max(1, getChildAt(0).getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!scrolling && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    // A drag down by one row brings the item before the current one to the middle.
                    int steps = (int) (dy / itemHeight);
                    if (steps != 0) {
                        lastY += steps * itemHeight;
                        setCurrentItem(currentItem - steps);
                    }
                    scrollTo(0, (int) -(event.getY() - lastY));
                }
                return true;
            // On release the wheel jumps straight back into place with scrollTo(0, 0); the
            // library's wheel flings and settles with an animation.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTo(0, 0);
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
