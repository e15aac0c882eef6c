/*
 * Forwards a long press on a grid cell to the adapter's item listener with the entity at its fixed
 * position. Returning true consumes the press, so Android fires no click after it.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;
import android.view.View;

class GridItemLongClickHandler implements View.OnLongClickListener {
    final DeviceListAdapter adapter;
    final int position;

    GridItemLongClickHandler(DeviceListAdapter finalDeviceListAdapter, int position2) {
        adapter = finalDeviceListAdapter;
        position = position2;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.v("myclicklong", "myclicklong");
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(v, adapter.entities.get(position));
        }
        return true;
    }
}
