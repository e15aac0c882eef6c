/*
 * Click listener that opens the owner WorkingHoursView's reset dialog, whatever view was clicked.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final WorkingHoursView owner;

    ClickListener(WorkingHoursView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showResetDialog();
    }
}
