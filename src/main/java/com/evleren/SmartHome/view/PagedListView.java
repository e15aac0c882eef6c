package com.evleren.SmartHome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evleren.SmartHome.utils.EndlessScrollListener;

/**
 * A list that shows its data page by page: scrolling near the end asks the listener for the next
 * page, until the last page is in.
 */
public class PagedListView extends ListView {

    public interface PageChangeListener {
        void onPageChanged(int pageIndex, int perPageCount);
    }

    private PageChangeListener pageChangeListener;
    private int pageCount;
    private int perPageCount;

    public PagedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Nothing is requested without a listener or past the last page; pageCount starts
                // at 0, so setPageInfo must come first.
                if (pageChangeListener == null || page > pageCount) {
                    return false;
                }
                pageChangeListener.onPageChanged(page, perPageCount);
                return true;
            }
        });
    }

    public void setDataLoadingMachine(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPageInfo(int pageCount, int perPageCount) {
        // Call before the list scrolls; with pageCount 0 no page is ever asked for.
        this.pageCount = pageCount;
        this.perPageCount = perPageCount;
    }
}
