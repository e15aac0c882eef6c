/*
 * Endless-scroll listener whose load-more hook fetches nothing and always returns true.
 */
package app.gateway.settings;

import com.evleren.SmartHome.utils.EndlessScrollListener;

class LoadMoreListener extends EndlessScrollListener {

    final SensorButton owner;

    LoadMoreListener(SensorButton owner){
        super();
        this.owner = owner;
    }

    @Override
    public boolean onLoadMore(int page, int totalItemsCount) {
        return true;
    }
}
