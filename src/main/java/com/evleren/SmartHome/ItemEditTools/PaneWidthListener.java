package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.view.ViewGroup;

/**
 * The panels are inflated with no parent; each one added to a pane of the edit dialog takes the
 * pane's width.
 */
class PaneWidthListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only the width is forced. The height from the parent's default layout params stays as it
        // is.
        child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
