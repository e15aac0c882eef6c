/*
 * Handles a tap on one grid cell, bound to a fixed position in the adapter's entity list. In
 * select mode it flips that entity's selection, clearing the others first under single choice,
 * redraws, and reports the change. The click itself is reported in every mode.
 */
package com.evleren.SmartHome.mainClas;

import android.util.Log;
import android.view.View;

import app.entity.BaseEntity2;
import app.devicelist.Device;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;

class GridItemClickHandler implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final int position;

    GridItemClickHandler(DeviceListAdapter finalDeviceListAdapter, int position2) {
        adapter = finalDeviceListAdapter;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        Log.v("myclick", "myclick");
        if (adapter.selectMode) {
            if (adapter.singleChoose) {
                for (BaseEntity2 entity : adapter.entities) {
                    // Compared by id so the tapped entity is left for the flip below; only
                    // entities in this grid are cleared.
                    if (entity.getId().compareTo(adapter.entities.get(position).getId()) != 0) {
                        entity.setSelected(false);
                    }
                }
            }
            adapter.entities.get(position).setSelected(!adapter.entities.get(position).isSelected());

            BaseEntity2 be = adapter.entities.get(position);
            if (be instanceof Device) {
                Device epf = (Device) be;
                // A device with category "1" and subtype 0 under TYPE_GROUP gets a warning
                // message, while its flip stays in place; the null check keeps devices without
                // info out of this test.
                if (epf.getDeviceInfo() != null && (epf.getDeviceInfo().getCategory().compareTo("1") == 0 && epf.getDeviceInfo().getSubType() == 0)) {
                    if (adapter.selectAction == DeviceListAdapter.TYPE_GROUP) {
                        ResultDialogManager.getInstance().showMessage(false, adapter.context.getResources().getString(R.string.alert_when_try_to_remove_gateway_switch));
                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (adapter.itemListener != null) {
                // Called after the flip, so the listener sees the new state and can undo it, as
                // GridItemActionListener does.
                adapter.itemListener.onItemChanged(adapter.indexId, adapter.entities.get(position));
            }

        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, adapter.entities.get(position));
        }
    }
}
