/*
 * Forwards a sort-menu tap to the dialog, with the menu type captured when the menu was built and
 * the tapped position, then hides the menu.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final ItemSelectDialog owner;
    final int menuType;

    SortItemClickListener(ItemSelectDialog groupParam, int typeParam) {
        this.owner = groupParam;
        this.menuType = typeParam;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        owner.onSortSelected(menuType, position);
        owner.sortMenu.hide();
    }
}
