/*
 * Makes the clicked floor map the only selected one. It clears every item's flag, sets the item at
 * the clicked position, and redraws the list.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.AdapterView;

class SingleSelectItemListener implements AdapterView.OnItemClickListener {

    final FloormapListDialog owner;

    SingleSelectItemListener(FloormapListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for(FloormapItem item : owner.floormapList) {
            item.setSelected(false);
        }

        owner.floormapList.get(position).setSelected(true);

        owner.listAdapter.notifyDataSetChanged();
    }
}
