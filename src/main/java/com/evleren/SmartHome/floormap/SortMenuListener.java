package com.evleren.SmartHome.floormap;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps menu positions 0, 1 and 2 to sortMethod 1, 2 and 3. Any other position keeps the previous
 * method, but the scenes are still re-sorted and the menu hidden.
 */
class SortMenuListener implements AdapterView.OnItemClickListener {
    final SceneBlock owner;

    SortMenuListener(SceneBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if(position == 0)
            owner.sortMethod = 1;
        else if(position == 1)
            owner.sortMethod = 2;
        else if(position == 2)
            owner.sortMethod = 3;

        owner.sortScenes(owner.sortMethod);
        owner.sortMenu.hide();
    }
}
