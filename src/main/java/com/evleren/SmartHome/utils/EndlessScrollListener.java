package com.evleren.SmartHome.utils;

import android.widget.AbsListView;

/**
 * You can support endless listview by this class.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPage = 0;

    public EndlessScrollListener() {

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // If the total item count is zero and the previous isn't (means in the middle of refresh), view will jump to position zero automatically since data was cleared.
        // Do not change any variable in the refresh process.
        if (totalItemCount < previousTotalCount) {
            this.currentPage = this.startingPage;
            this.previousTotalCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it is still loading and the number of items increased(next page may have been loaded),
        // set loading as false and refresh total count and  the page number.
        if (loading && (totalItemCount > previousTotalCount)) {
            loading = false;
            previousTotalCount = totalItemCount;
            currentPage++;
        }

        // More is requested once the view is within visibleThreshold items of the end. For
        // example, first 10 + visible 6 + 5 >= 21 total triggers a load.
        if (!loading && (firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount)) {
            // If onLoadMore returns false, the next scroll past the threshold asks again.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    // Defines the process for loading the next page of data.
    // Return true if more data is being loaded; false otherwise.
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
