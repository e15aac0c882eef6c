/*
 * Passes long clicks on GridPanel items to the panel's item listener when one is set.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.AdapterView;

class GridLongClickListener implements AdapterView.OnItemLongClickListener {
    final GridPanel panel;
    GridLongClickListener(GridPanel panel) {
        this.panel = panel;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (panel.itemListener != null)
            panel.itemListener.onItemLongClick(view, panel.entities.get(position));
        // Returning true consumes the long click, so a normal click is not delivered for the same
        // press.
        return true;
    }
}
