/*
 * Forwards grid item clicks from a GridPanel to its item listener. When the panel is selectable,
 * it first flips the item's selected flag and redraws.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GridPanel panel;
    GridItemClickListener(GridPanel panel) {
        this.panel = panel;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (panel.selectable) {
            // The flag becomes the inverse of the current selection, so each click toggles it.
            boolean flag = false;
            if (!panel.entities.get(position).isSelected())
                flag = true;
            panel.entities.get(position).setSelected(flag);
            panel.refresh();
        }
        if (panel.itemListener != null)
            panel.itemListener.onItemClick(view, panel.entities.get(position));
    }
}
