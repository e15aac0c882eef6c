package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Opens the owner's sort menu just below the view described by layoutParams. For example,
 * topMargin 40 and height 60 give a margin of 100, using values read at click time.
 */
class SortClickListener implements View.OnClickListener {
    final SceneBlock owner;
    final RelativeLayout.LayoutParams layoutParams;

    SortClickListener(SceneBlock owner, RelativeLayout.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onClick(View view) {
        owner.sortMenu.showWithTopMargin(layoutParams.topMargin +layoutParams.height);
    }
}
