/*
 * Click handler for one controller tile. In selection mode it flips that item's selected flag and
 * redraws the grid; otherwise it opens a detail dialog for the entity.
 */
package com.evleren.SmartHome.mainClas;

import android.view.View;

import app.devicelist.DeviceStatus;
import core.common.app.settings.ControllerDetailDialog;

class ControllerClickListener implements View.OnClickListener {
    final ControllerAdapter adapter;
    final int position;
    final DeviceStatus entity;

    ControllerClickListener(ControllerAdapter a_, int p_, DeviceStatus e_) {
        adapter = a_;
        position = p_;
        entity = e_;
    }

    @Override
    public void onClick(View v) {
        // The mode is read from the adapter at click time, not when the listener was made.
        if (adapter.selectMode) {
            adapter.controllers.get(position).setSelected(!adapter.controllers.get(position).isSelected());
            adapter.notifyDataSetChanged();
        } else {
            ControllerDetailDialog controllerDetailInfo = new ControllerDetailDialog(adapter.context, entity);
            controllerDetailInfo.show();
        }
    }
}
