package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.AdapterView;

/**
 * The "more" menu: row 0 creates a floor map app from a floor plan, row 1 manages the existing
 * apps; the menu closes after either.
 */
class MoreMenuClickListener implements AdapterView.OnItemClickListener {
    final FloormapScreen owner;

    MoreMenuClickListener(FloormapScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == 0) {
            owner.showFloorplanChooser();
        } else if (pos == 1) {
            owner.showFloormapSelector();
        }
        // Runs after any row, so positions other than 0 and 1 still close the menu.
        owner.sortMenu.hide();
    }
}
