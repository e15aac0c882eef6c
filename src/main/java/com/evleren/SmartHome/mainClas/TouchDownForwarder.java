/*
 * Passes the adapter's selection callbacks, which GridTouchListener sends as true on touch down
 * and false on up, to the grid's ItemTouchDownListener when one is set.
 */
package com.evleren.SmartHome.mainClas;

class TouchDownForwarder implements DeviceListAdapter.SelectionListener {
    final CommonGridView commonGridView;

    TouchDownForwarder(CommonGridView commonGridView) {
        this.commonGridView = commonGridView;
    }

    @Override
    public void onSelectChanged(boolean hasSelection) {
        if (commonGridView.touchDownListener != null) {
            commonGridView.touchDownListener.onTouchDown(hasSelection);
        }
    }
}
