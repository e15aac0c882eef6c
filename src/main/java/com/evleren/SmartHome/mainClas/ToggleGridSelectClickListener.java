/*
 * Click handler for a grid's select-all button: it reads the grid's selected flag and calls the
 * opposite action, so clicks alternate between selecting and clearing that grid.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;

class ToggleGridSelectClickListener implements View.OnClickListener {
    final CommonGridView commonGridView;

    ToggleGridSelectClickListener(CommonGridView commonGridView) {
        this.commonGridView = commonGridView;
    }

    @Override
    public void onClick(View view) {
        if (commonGridView.selected) {
            commonGridView.deselectAll();
        } else {
            commonGridView.selectAll();
        }
    }
}
