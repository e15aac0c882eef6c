/*
 * Click handler that highlights the row layout it was built with, not the clicked view, in the
 * owner dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.RelativeLayout;

class LayoutClickListener implements View.OnClickListener {
    final ItemEditDialog owner;
    final RelativeLayout layout;

    LayoutClickListener(ItemEditDialog owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        owner.highlightRow(layout);

    }
}
