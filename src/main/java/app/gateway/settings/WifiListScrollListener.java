package app.gateway.settings;

import android.widget.AbsListView;

/**
 * Lets a pull rescan only while the list is scrolled to its top.
 */
class WifiListScrollListener implements AbsListView.OnScrollListener {
    final WifiScanDialog owner;

    WifiListScrollListener(WifiScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is done while refreshLayout is unset.
        if (owner.refreshLayout != null) {
            // An empty list also reports 0, so pulling stays possible when nothing is listed.
            owner.refreshLayout.setEnabled(firstVisibleItem == 0);
        }
    }
}
