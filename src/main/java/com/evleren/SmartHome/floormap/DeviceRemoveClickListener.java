/*
 * Passes the popup's entity to the adapter's remove listener and closes the popup; with no
 * listener registered, the click does nothing.
 */
package com.evleren.SmartHome.floormap;

import android.view.View;

import app.entity.BaseEntity2;

class DeviceRemoveClickListener implements View.OnClickListener {

    final DeviceAdapter adapter;
    final BaseEntity2 entity;

    DeviceRemoveClickListener(DeviceAdapter adapter,BaseEntity2 entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if(adapter.removeListener != null) {
            adapter.removeListener.onRemove(entity);
            adapter.popupWindow.dismiss();
        }
    }
}
