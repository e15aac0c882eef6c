/*
 * Forwards a popup-menu click to MainActivity, passing the menu type fixed at construction and the
 * clicked position, then hides the popup. Each instance serves one menu type.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity mainActivity;
    final int itemType;

    MenuItemClickListener(MainActivity mainActivity, int type) {
        this.mainActivity = mainActivity;
        this.itemType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.mainActivity.onPopupItemSelected(this.itemType, position);
        this.mainActivity.popupMenu.hide();
    }
}
