/*
 * Item-click handler for entry index in the sort menu of DevicesInGroupDialog. It passes that
 * index and the clicked position to onSortSelected, then hides the menu.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.view.View;
import android.widget.AdapterView;

class FrequencySelectListener implements AdapterView.OnItemClickListener {
    final DevicesInGroupDialog owner;
    final int index;
    FrequencySelectListener(DevicesInGroupDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onSortSelected(index, position);
        owner.sortMenu.hide();
    }
}
