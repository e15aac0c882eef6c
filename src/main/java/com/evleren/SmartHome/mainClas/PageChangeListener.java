/*
 * Passes each page change from a paged list view to MainFragment.loadPage with both arguments
 * unchanged.
 */
package com.evleren.SmartHome.mainClas;

import com.evleren.SmartHome.view.PagedListView;

class PageChangeListener implements PagedListView.PageChangeListener {
    final MainFragment owner;
    PageChangeListener(MainFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onPageChanged(int pageCount, int perPageCount) {
        owner.loadPage(pageCount, perPageCount);
    }
}
